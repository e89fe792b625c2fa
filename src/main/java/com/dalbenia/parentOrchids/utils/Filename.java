/*
 * Splits a stored full path into folder, base name and extension, each method searching the string
 * again for the last path separator and the last extension separator.
 */
package com.dalbenia.parentOrchids.utils;

public class Filename {
	  private String fullPath;
	  private char pathSeparator, extensionSeparator;
	 
	  public Filename(String str, char sep, char ext) {
	    fullPath = str;
	    pathSeparator = sep;
	    extensionSeparator = ext;
	  }
	 
	  public String extension() {
	    int dot = fullPath.lastIndexOf(extensionSeparator);
	    // With no extension separator, dot is -1 and the whole path comes back; "/a/b.txt" gives
	    // "txt".
	    return fullPath.substring(dot + 1);
	  }
	 
	  // gets filename without extension
	  public String filename() {
	    int dot = fullPath.lastIndexOf(extensionSeparator);
	    int sep = fullPath.lastIndexOf(pathSeparator);
	    // The name lies between the last path separator and the last dot: "/a/b.txt" gives "b".
	    return fullPath.substring(sep + 1, dot);
	  }
	 
	  public String path() {
	    int sep = fullPath.lastIndexOf(pathSeparator);
	    // Everything before the last path separator: "/a/b.txt" gives "/a".
	    return fullPath.substring(0, sep);
	  }
}
