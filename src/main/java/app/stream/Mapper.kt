/*
 * Joins Producer<R> with Transform<T, R> into one type and declares no members of its own.
 */
package app.stream

import app.function.core.Transform

interface Mapper<T, R> : Producer<R>, Transform<T, R>
