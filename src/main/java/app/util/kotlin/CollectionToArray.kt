package app.util.kotlin

@JvmField
val EMPTY_ARRAY: Array<Any?> = emptyArray()

/**
 * Copies by iterating, not by trusting size, since the iterator may yield fewer or more elements
 * than size reports.
 */
@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
public fun toArray(collection: Collection<*>): Array<Any?> {
    val thisSize = collection.size
    // Every empty result is the same shared instance.
    if (thisSize == 0) return EMPTY_ARRAY

    val iterator = collection.iterator()
    // the iterator may yield fewer elements than the size reports
    if (!iterator.hasNext()) return EMPTY_ARRAY

    var index = 0
    // the size to start with for the resulting array
    var resultSize = thisSize
    // the resulting array
    var result = arrayOfNulls<Any?>(resultSize)

    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result

            // some object besides initial `size` objects are left
            // grow the array by about half, or to the largest allowed size when that overflows
            val assumedResultSize = index.toUInt() * 3u + 1u
            // Near Int.MAX_VALUE the product wraps and the half drops below index, so the next
            // line caps growth at Int.MAX_VALUE - 2, or throws once index reaches it.
            val newResultSize = maxOf(assumedResultSize.shr(1).toInt(), index)
            result = result.copyOf(if (newResultSize > index) newResultSize else if (index < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError())
        } else if (!iterator.hasNext()) {
            // trim to size
            return result.copyOf(index)
        }
    }

}

/**
 * Returns an array containing all of the elements of the collection.
 *
 * If the collection fits in the specified array, it is returned therein.
 * Otherwise, a new array is allocated with the runtime type of the specified array and the size of the collection.
 */
@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
public fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null array is rejected before anything else.
    if (array == null) throw NullPointerException()
    val thisSize = collection.size

    // With nothing to copy, the array itself is returned and its first slot is nulled to mark the
    // end.
    if (thisSize == 0) {
        array.let {
            if (it.isNotEmpty()) it[0] = null
        }
        return array
    }

    val iterator = collection.iterator()
    // the iterator may yield fewer elements than the size reports
    if (!iterator.hasNext()) {
        array.let {
            if (it.isNotEmpty()) it[0] = null
        }
        return array
    }

    @Suppress("UNCHECKED_CAST")
    var result: Array<Any?> = if (thisSize <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, thisSize) as Array<Any?>
    var index = 0

    while (true) {
        result[index++] = iterator.next()
        if (index >= result.size) {
            if (!iterator.hasNext()) return result

            // some object besides initial `size` objects are left
            // grow the array by about half, or to the largest allowed size when that overflows
            val assumedResultSize = index.toUInt() * 3u + 1u
            val newResultSize = maxOf(assumedResultSize.shr(1).toInt(), index)
            result = result.copyOf(if (newResultSize > index) newResultSize else if (index < Int.MAX_VALUE - 2) Int.MAX_VALUE - 2 else throw OutOfMemoryError())
        } else if (!iterator.hasNext()) {
            // trim to size, or mark the end when the given array is reused
            if (result !== array) return result.copyOf(index)
            // Here index is below result.size, so the slot exists; the null after the last element
            // marks the end in the reused array.
            result[index] = null
            return result
        }
    }
}
