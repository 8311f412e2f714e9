// Stand-in for the check whether the device blocks the ad network: with no ad network there is
// nothing to block, and the user is not in the free (paid) mode.
package ads

open class AdBlockDetector {
    enum class Status { BLOCKED, NOT_BLOCKED }

    open fun isFreeMode() = false
    fun isBlocked() = false
    fun canRecheck() = false
    suspend fun recheck() = Status.NOT_BLOCKED
}
