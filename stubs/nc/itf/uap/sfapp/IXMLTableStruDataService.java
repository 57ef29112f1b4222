// Stand-in for the platform's XML table structure and data service (nc.itf.uap.sfapp); no member of it is called.
package nc.itf.uap.sfapp;

public interface IXMLTableStruDataService {
}
