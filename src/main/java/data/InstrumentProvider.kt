package data

/** The catalogue of every instrument the app offers. */
object InstrumentProvider {
    @JvmStatic
    fun getInstruments(): ArrayList<Any> = ArrayList()
}
