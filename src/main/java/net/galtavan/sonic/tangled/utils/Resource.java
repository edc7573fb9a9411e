/*
 * Base for asset holders that are set up by a separate init call after construction and then
 * expose an initialised flag.
 */
package net.galtavan.sonic.tangled.utils;

import com.badlogic.gdx.utils.Disposable;

public abstract class Resource implements Disposable {
    /**
     * Subclasses set this to true at the end of their init.
     */
    protected boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void dispose() {

    }
}
