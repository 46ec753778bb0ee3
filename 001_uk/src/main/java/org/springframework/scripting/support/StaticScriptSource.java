package org.springframework.scripting.support;

import org.springframework.scripting.ScriptSource;
import org.springframework.util.Assert;

/**
 * Simple implementation of the {@link ScriptSource}
 * interface, wrapping a script value.
 *
 */
public class StaticScriptSource implements ScriptSource {

	private String script;

	private boolean modified;


	/**
	 * Create a new static script source.
	 * @param script the script text
	 */
	public StaticScriptSource(String script) {
		setScript(script);
	}


	/**
	 * Set the script text to be held by this holder.
	 * @param script the script text (never <code>null</code>)
	 */
	public void setScript(String script) {
		Assert.hasText(script, "Script must not be null");
		// The flag is set only when the new text differs from the held text. The first call
		// compares against null, so a new source starts out modified.
		this.modified = !script.equals(this.script);
		this.script = script;
	}

	public String getScriptAsString() {
		// Reading clears the flag, so isModified reports only changes made since the last read.
		this.modified = false;
		return this.script;
	}

	public boolean isModified() {
		return this.modified;
	}


	public String toString() {
		return this.script;
	}

}
