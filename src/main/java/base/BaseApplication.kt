package base

import android.app.Application

/** The application base the app's App extends. */
open class BaseApplication : Application()
