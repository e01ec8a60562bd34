// Stand-in for the B4A runtime's LayoutValues, passed to the designer scripts (which read none of it).
package anywheresoftware.b4a.keywords;

/**
 * Empty here, unlike B4A's LayoutValues, which holds Width, Height and Scale.
 */
public class LayoutValues {
}
