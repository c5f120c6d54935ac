/*
 * Producer adds nothing to Output, so any Producer<R> also works as Output<R> and Source.
 */
package app.stream

interface Producer<R> : Output<R>
