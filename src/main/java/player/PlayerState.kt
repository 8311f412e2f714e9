package player

/** What the groove player is doing. */
sealed class PlayerState {
    /** Block of sequence [id] has started; [isLoaded] while the player holds a loaded arrangement. */
    data class Playing(val id: String, val isLoaded: Boolean) : PlayerState()

    object Stopped : PlayerState()
}
