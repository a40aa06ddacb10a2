/*
 * Thread that, once started, waits 100 ms, sets active for delayMillis milliseconds, then clears
 * it and sets finished; interruption only prints the exception.
 */
package demo;

class PulseThread  extends  Thread {

  boolean finished;
  boolean active;
  private long delayMillis;

  public void run() {
    try {
	active = false;
	finished = false;
	sleep(100); 			// initial short delay
	active = true;
	sleep(delayMillis);
	active = false;
	finished = true;
    } catch (InterruptedException e){
	System.out.println(e);
    }
  }

  PulseThread(String name_, long myDelay){
    super(name_);

    delayMillis = myDelay;
    active = false;
    finished = false;
  }
}
