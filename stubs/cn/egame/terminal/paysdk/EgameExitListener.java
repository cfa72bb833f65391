/* Stand-in for the channel's pay SDK (a billing service no registry serves): just what the plug-in calls. */
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
