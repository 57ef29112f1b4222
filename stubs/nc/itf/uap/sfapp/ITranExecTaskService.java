// Stand-in for the platform's transfer task execution service (nc.itf.uap.sfapp); no member of it is called.
package nc.itf.uap.sfapp;

public interface ITranExecTaskService {
}
