/*
 * Pairs a loop's title with its file location; neither can change.
 */
package sample

class LoadLoop(val title: String, val fileLocation: String)
