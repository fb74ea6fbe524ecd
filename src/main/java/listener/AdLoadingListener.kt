/*
 * Declares a listener type with no members, usable only as a marker.
 */
package listener

interface AdLoadingListener
