// Stand-in for the achartengine library (org.achartengine.tools.ZoomListener), written for this project: only what the app calls.
package org.achartengine.tools;

/**
 * A listener for zoom changes. The stand-in chart views do not zoom and take no such listeners;
 * the type is here because the app removes one (GraphicalView.removeZoomListener).
 */
public interface ZoomListener {
}
