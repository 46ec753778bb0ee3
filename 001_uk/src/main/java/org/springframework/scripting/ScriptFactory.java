package org.springframework.scripting;

import java.io.IOException;

/**
 * Pluggable factory interface that allows for creating Java objects
 * that are backed by scripting sources.
 *
 */
public interface ScriptFactory {

	/**
	 * Returns a locator for the underlying source, used for change detection.
	 * <p>For example, a file resource would return a String pointing to
	 * the full path to the file.
	 * @return the script source locator
	 * (or {@code null} if the factory does not support a script source)
	 */
	String getScriptSourceLocator();

	/**
	 * Returns the Java interfaces that the scripted object is to be proxied to.
	 * <p>Return an empty array to indicate that no interfaces should be used.
	 * An implementation can even decide which interfaces to return based on the
	 * ScriptSource (passed in to {@link #getScriptedObject(ScriptSource, Class[])}
	 * as an argument).
	 * @return a Class array containing the necessary interfaces
	 * (or {@code null} if interface definitions are typically included in the script source itself)
	 */
	Class[] getScriptInterfaces();

	/**
	 * Returns whether this script requires a config interface to be
	 * generated for it.
	 * @return whether the script requires a generated config interface
	 */
	boolean requiresConfigInterface();

	/**
	 * Factory method that allows a new instance to be created. A new instance
	 * should be a completely initialized one and ready to pass to client code.
	 * @param scriptSource the script source
	 * @param actualInterfaces the Java interfaces that the scripted object
	 * is supposed to implement
	 * @return the scripted Java object
	 * @throws IOException if script retrieval failed
	 * @throws ScriptCompilationException if the script has been retrieved
	 * but there was an internal error within the script
	 */
	Object getScriptedObject(ScriptSource scriptSource, Class[] actualInterfaces)
			throws IOException, ScriptCompilationException;

}
