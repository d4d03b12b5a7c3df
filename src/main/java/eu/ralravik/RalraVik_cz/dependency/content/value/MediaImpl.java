/*
 * Implements the Media interface, which has no methods, with a class that holds no state.
 */
package eu.ralravik.RalraVik_cz.dependency.content.value;

import eu.ralravik.javalib.dependency.content.Media;

public class MediaImpl implements Media {
}
