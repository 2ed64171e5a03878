/*
 * Fragment for the documents root screen that takes all its behavior from BaseFragment.
 */
package app.documents.ui

import app.ui.listeners.BaseFragment

class DocumentsRootFragment : BaseFragment()
