/*
 * Depth-first pre-order walk kept on an explicit stack instead of recursion.
 */
package app.parcel

import java.io.File

/** Walks the tree under the sequence's file, top-down: each directory before its contents. */
class FileIterator(sequence: FileSequence) : Iterator<File> {
  private val pending = ArrayDeque<File>().apply { add(sequence.file) }

  override fun hasNext(): Boolean = pending.isNotEmpty()

  override fun next(): File {
    val file = pending.removeLast()
    // Pushed in descending order, children pop ascending: of a, b and c, a comes next; plain files
    // list null and add nothing.
    file.listFiles()?.let { children -> children.sortedDescending().forEach { pending.addLast(it) } }
    return file
  }
}
