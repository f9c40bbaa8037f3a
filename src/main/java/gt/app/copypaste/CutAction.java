/*
 * Callbacks for starting a cut, an inverse cut, or cancelling one.
 */
package gt.app.copypaste;

public interface CutAction {

	public void imageCut();
	
	public void imageCutInverse();
	
	public void imageCutCancel();
}
