/*
 * Loads the current class's information through the API the first time teachers gets an active
 * observer. It exposes the teacher list, plus a flag that turns true once the list has arrived.
 */
package classinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.settings.AppSettings
import app.ui.model.TeacherUI
import base.BaseViewModel
import retrofit2.http.GET
import retrofit2.http.Path

interface ClassInfoApi {
    /**
     * classId fills the path: "class-1" requests classes/class-1/info, relative to the base URL.
     */
    @GET("classes/{classId}/info")
    suspend fun getClassInfo(@Path("classId") classId: String): ClassInfo
}

data class ClassInfo(val name: String = "", val description: String = "", val teachers: List<TeacherUI> = emptyList())

/** The current class's information: its teachers. */
class ClassInfoViewModel(private val api: ClassInfoApi, private val settings: AppSettings) : BaseViewModel() {

    private val loaded = MutableLiveData<Boolean>()

    /** True once the class's information has arrived: the list is shown from its top. */
    val isLoaded: LiveData<Boolean> get() = loaded

    val teachers = liveData {
        // When the request fails, teachers emits nothing and loaded stays unset.
        runCatching { api.getClassInfo(settings.classId) }.onSuccess {
            emit(it.teachers)
            // The liveData block runs on the main dispatcher, so setting value directly is
            // allowed.
            loaded.value = true
        }
    }
}
