/*
 * Abstract unit of work whose subclasses put all of their behaviour in execute().
 */
package webview.api;

/**
 * 任务
 */
public abstract class Task {
    public abstract void execute();
}
