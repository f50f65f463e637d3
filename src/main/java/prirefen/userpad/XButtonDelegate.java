package prirefen.userpad;

//The callback interface
public interface XButtonDelegate {
	/**
	 * Callers set messageId on sender before this call.
	 */
	public void sendMessage(XButton sender);
	public void playSound();//play the button sound.

	public void popOverClick(XButton sender);//Click button will pop up the button set.
}
