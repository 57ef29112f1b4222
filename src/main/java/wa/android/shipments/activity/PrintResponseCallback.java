/*
 * Handles the reply to a print-data request from the shipment detail screen. It finds the
 * print-data action of the WAPRINT component and, when that action's flag is 0, serializes each
 * service result's data with Jackson into a JSON string stored in activity.pendingVoucher. Each
 * result overwrites the previous one, so the field ends up holding the JSON of the last result
 * that serialized without error. Success and failure both dismiss the progress dialog first.
 */
package wa.android.shipments.activity;

import java.util.Iterator;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import wa.android.common.server.ServiceMethods;
import app.android.common.activity.ServiceActivity;
import wa.android.print.PrintJsonParser;
import wa.component.ComponentResult;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

class PrintResponseCallback
	implements ServiceActivity.ResponseCallback
{

	// fields
	final ShipmentDetailActivity activity;


	// ctor
	PrintResponseCallback(ShipmentDetailActivity shipmentdetailactivity)
	{
		activity = shipmentdetailactivity;
	}


	@Override
	public void onSuccess(final ComponentResult resResultVO)
	{
		activity.progressDialog.dismiss();
		final WAComponentInstancesVO componentinstancesVO = resResultVO.getInstances();
		if(componentinstancesVO != null)
		{
			Iterator<?> iterator = componentinstancesVO.getWaci().iterator();
			do
			{
				if(!iterator.hasNext())
					break;
				WAComponentInstanceVO componentinstanceVO = (WAComponentInstanceVO)iterator.next();
				if(componentinstanceVO != null && "WAPRINT".equals((componentinstanceVO).getComponentid()))
				{
					Iterator<?> actionIterator = (componentinstanceVO).getActions().getActions().iterator();
					do
					{
						if(!actionIterator.hasNext())
							break;
						Action action = (Action)actionIterator.next();
						if(action != null && ServiceMethods.getPrintDataMethod.equals((action).getActiontype()))
						{
							ResResultVO resResultVO1 = (action).getResresulttags();
							if(resResultVO1 != null)
							{
								switch((resResultVO1).getFlag())
								{
									// Only flag 0 reads data; any other flag leaves pendingVoucher
									// untouched and shows nothing.
									case 0: // '\0'
										Iterator<?> codeResIterator = resResultVO1.getServcieCodesRes().getScres().iterator();
										do
										{
											if(!codeResIterator.hasNext())
												break;
											ServiceCodeRes servicecodesres = (ServiceCodeRes)codeResIterator.next();
											ResDataVO resdatavo = (servicecodesres).getResdata();
											try
											{
												// A new mapper is built for each result. Null fields
												// and null map values are left out, the root value
												// is wrapped under its root name, and single-element
												// arrays stay arrays. The deserialization setting
												// applies only to reading, and this mapper only
												// writes.
												ObjectMapper objectmapper = new ObjectMapper();
												objectmapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
												objectmapper.configure(SerializationFeature.WRAP_ROOT_VALUE, true);
												objectmapper.configure(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED, false);
												objectmapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);
												
												objectmapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, false);
												activity.pendingVoucher = objectmapper.writeValueAsString(resdatavo);
												// If writeValueAsString throws, the empty catch
												// below swallows the exception and pendingVoucher
												// keeps its earlier value. If the PrintJsonParser
												// constructor throws, the new JSON is already
												// stored. In either case the loop moves on to the
												// next result.
												PrintJsonParser printjsonparser = new PrintJsonParser(activity.pendingVoucher);
											}
											catch(Exception exception)
											{
											}
										} while(true);
										break;
								}
							}
						}
					} while(true);
				}
			} while(true);
		}
		return;
		
		
	}

	

	@Override
	public void onFailure(ComponentResult resResultVO)
	{
		activity.progressDialog.dismiss();
	}

}
