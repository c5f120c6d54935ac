/*
 * Output declares no members and only ties a result type R to Source.
 */
package app.stream

interface Output<R> : Source
