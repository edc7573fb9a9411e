/*
 * Reporting hook that receives the current level as a title string.
 */
package net.galtavan.sonic.tangled.interfaces;

public interface Analytics {
    public void setLevel(String title);
}
