/*
 * Binds a TeacherUI's name into nameText and records what needs rebinding in dirtyFlags, guarded
 * by this object's lock. setTeacher and invalidateAll set a bit and request a rebind.
 * executeBindings takes the flags and clears them in one locked step, then writes the text if
 * either bit was set.
 */
package classinfobinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.branelor.somervillenj.R;

import app.ui.model.TeacherUI;

/** A teacher row: binds the teacher's name. dirtyFlags bit 1 is teacher, bit 2 full invalidation. */
public class TeacherListItemBinding extends ViewDataBinding {
    public final TextView nameText;
    public TeacherUI teacher;
    /**
     * -1 has every bit set until the constructor's invalidateAll replaces it with 2.
     */
    public long dirtyFlags = -1;

    public TeacherListItemBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, new SparseIntArray()));
    }

    private TeacherListItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        ((View) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public void setTeacher(TeacherUI teacher) {
        // The teacher is stored before the flag is set, so the rebind that follows reads the new
        // value.
        this.teacher = teacher;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 rather than OR-ing it also drops a pending teacher bit; the full rebind
            // covers that case anyway.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Reading and clearing under the lock means a flag set during the text update waits for
        // the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 3 covers both bits: after setTeacher the flags are 1, and after invalidateAll they
        // are 2; either gives a non-zero result, so the name is written.
        if ((flags & 3) != 0) {
            // A null teacher passes null, so the row shows no name.
            TextViewBindingAdapter.setText(this.nameText, this.teacher == null ? null : this.teacher.getName());
        }
    }
}
