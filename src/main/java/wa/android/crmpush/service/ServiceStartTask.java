/*
 * Wraps the service's start2 in a Runnable so that onCreate can hand startup to the push manager's
 * task submitter.
 */
package wa.android.crmpush.service;

class ServiceStartTask implements Runnable {
  final SpiritNotificationService service;
  
  ServiceStartTask( SpiritNotificationService service ){
    this.service = service;
  }

  @Override
  public void run() {
    service.start2();
  }

}
