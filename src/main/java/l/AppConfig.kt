/*
 * Holds one fixed configuration flag, which is always false.
 */
package l

object AppConfig {
    val flagFromConfig = false
}
