package grid

/**
 * Maps a touch position to a cell of the 8 × 8 pad grid. Row 0 is the bottom row; positions
 * outside the grid fall on its edge cells.
 */
object GridMath {
    private const val CELLS = 8

    fun columnIndex(x: Float, width: Int): Int =
        (x * CELLS / width).toInt().coerceIn(0, CELLS - 1)

    fun rowIndex(y: Float, height: Float): Int =
        (CELLS - 1 - (y * CELLS / height).toInt()).coerceIn(0, CELLS - 1)
}
