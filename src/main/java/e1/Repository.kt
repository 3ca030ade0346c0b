/*
 * Marker type shared by every repository class; it declares no members.
 */
package e1

interface Repository
