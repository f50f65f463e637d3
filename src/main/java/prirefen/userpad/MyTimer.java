/*
 * A background thread that ticks every mInterval milliseconds while isRunningFlg is true, bumping
 * counters and posting a Const.TIMELY_TASK message to handler. isRunningFlg must be true before
 * start(), or run exits at once; clearing it stops the loop after the current sleep.
 */
package prirefen.userpad;

import android.os.Handler;
import android.os.Message;

/**
 * 说明：定时器
 *
 */
public class MyTimer extends Thread {

	public boolean isRunningFlg = false;
	public long mInterval = 100;
	public static long lastTime = System.currentTimeMillis();			//开始时间
	public static long countDown_lastTime = System.currentTimeMillis();//倒计时间
	public static long timely_task_lastTime = System.currentTimeMillis();//定时任务
	public static int beepShortInterval = 1;						//短音效时间
	public static int beepLongInterval = 10;						//长音效时间
	public static int voiceInterval = 20;							//语音出现间隔时间
	public boolean backUpRunFlg = false;
	public boolean legUpRunFlg = false;
	public boolean footUpRunFlg = false;
	public boolean backDownRunFlg = false;
	public boolean legDownRunFlg = false;
	public boolean footDownRunFlg = false;
	public boolean minuteCountDownRunFlg = false;//分钟倒计时运行标志
	
	public int timeCount = 0;
	public Handler handler;//用于发送更新数据的消息
	public int progress = 0;
	public int userOperationTimePast = 0;//用户操作确认窗口
	public int stopAndPauseWindowShow = 0;
	public int welcomeShow = 0;
	public int soundPlayPast = 0;
	public int voicePlayPast = 0;
	public int runningPast = 0;
	public int popTextShowPast = 0;
	@Override
	public void run() {
		while (isRunningFlg) {
			try {
				// An interrupt during the sleep ends the thread.
				sleep(mInterval);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
			// Without a handler, no counter advances.
			if(handler == null)
				continue;
			timeCount++;
			// Wraps within 0 to 29: 29 + 1 = 30 becomes 0, so at 100 ms the count cycles every 3
			// seconds.
			timeCount %= 30;
			userOperationTimePast++;//用户操作确认窗口
			stopAndPauseWindowShow++;
			welcomeShow++;
			soundPlayPast++;
			voicePlayPast++;
			runningPast++;
			popTextShowPast++;
			// sendToTarget delivers the message on the handler's own thread, with arg1 and arg2
			// set to -1.
			final Message msg = handler.obtainMessage(
					Const.TIMELY_TASK, -1, -1, null);
			msg.sendToTarget();
		}
	}

}
