// Stand-in for the sign-in dialog (outside code, not rebuilt): a plain DialogFragment.
package com.yy.mobile.ycloud.unionimpl.ui.dialog

import androidx.fragment.app.DialogFragment

class PasswordLoginFragment : DialogFragment()
