package app.parcel

import java.io.File

// The count argument is not kept.
class FileSequence(val file: File, numFiles: Int) : Iterable<File> {
    /**
     * Each call returns a new iterator over this sequence.
     */
    override fun iterator(): Iterator<File> {
        return FileIterator(this)
    }
}
