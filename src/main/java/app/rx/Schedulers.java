/*
 * A factory that returns a new io-to-main transformer on each call, for use with compose().
 */
package app.rx;

public class Schedulers 
{
    public static <T> IoMainScheduler<T> ioMain() 
    {
        return new IoMainScheduler<>();
    }
}
