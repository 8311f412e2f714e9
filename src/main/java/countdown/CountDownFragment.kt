package countdown

import base.BaseFragment

/** The main screen's count-down fragment, which the screen takes off when it closes. */
class CountDownFragment : BaseFragment()
