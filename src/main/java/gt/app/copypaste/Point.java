/*
 * Holds a mutable pair of float coordinates for one touch sample.
 */
package gt.app.copypaste;

public class Point 
{
	public float x;
	public float y;
	
}
