/*
 * Screen that lists the device's storages, marks the one that holds map data now, and lets the
 * user move the data to another one. On creation it shows a progress dialog and starts
 * StorageLoadThread, which fills storageList off the UI thread and then installs the adapter and
 * click listener. A tap runs space and write checks and asks for confirmation through
 * SdcardDialogListener. startCopy opens CopyDialog, which moves data from currentStorage to
 * selectedStorage.
 */
package com.tencent.map.ama.multisdcard;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.MathUtil;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

import java.util.List;

public class MultiSdcardActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	ListView listView = null;
	CustomerProgressDialog progressDialog;
	/**
	 * Null until StorageLoadThread finishes; item clicks and startCopy do nothing while it is
	 * null.
	 */
	List storageList;
	
	/**
	 * currentStorage is the entry whose path equals the current root path, and selectedStorage is
	 * the confirmed target. StorageLoadThread resets both before loading.
	 */
	SdcardInfo currentStorage = null;
	SdcardInfo selectedStorage = null;
	private BaseAdapter adapter;
	private ConfirmDialog confirmDialog = null;
	
	@Override
	protected void initContentViews()
	{
		NavBarBuilder navBarBuilder = NavBarBuilder.createWithTitleRes(this, R.string.dlg_title);
		navBarBuilder.getBackView().setOnClickListener(new CloseClickListener(this));
		
		navBar = navBarBuilder.getRootView();
	}

	@Override
	protected void initNavigationViews()
	{
		listView = (ListView)inflate(R.layout.list);
		listView.setDivider(null);
		navShadow = listView;
		// The progress dialog stays up until StorageListUpdateTask hides it after loading.
		showProgress();
		startLoading();
	}

	@Override
	protected void handleIntent(Intent intent)
	{
	}

	@Override
	public void finishToBackActivity()
	{
		finish();
	}
	
	final void startLoading()
	{
		new StorageLoadThread(this).start();
	}
	
	final BaseAdapter getAdapter()
	{
		// The adapter is created once; later calls return the same instance.
		if (adapter == null)
		{
			adapter = new SdcardListAdapter(this);
		}
		
		return adapter;
	}
	
	String getStorageName(SdcardInfo storage)
	{
		return storage.name;
	}
	
	final String getSizeSummary(SdcardInfo storage)
	{
		String availableSpace = getString(R.string.offline_storage_progress_info);
		// Bytes are divided by 1024 three times to get GB and then passed to MathUtil with 2
		// decimal places. For example, 2147483648 bytes gives 2.0.
		float availableSize = MathUtil.getFloatByDecimalNum((float)storage.freeSize / 1024 / 1024 / 1024, 2);
		float totalSize = MathUtil.getFloatByDecimalNum((float)storage.totalSize / 1024 / 1024 / 1024, 2);
		availableSpace = String.format(availableSpace, availableSize + "GB", totalSize + "GB");
		return availableSpace;
	}
	
	/**
	 * Runs on the loader thread and writes into the SdcardInfo objects the scanner returns: name,
	 * isPhone, selected, free and total size. Removable storages are numbered in list order from
	 * 1, and every non-removable one gets the phone label. It also sets currentStorage as a side
	 * effect; if no path matches the current root, currentStorage stays null.
	 */
	final List loadStorages()
	{
		List storageList = SdcardScanner.getInstance().getStorageList();
		
		int i = 1;
		for (SdcardInfo storage : (List<SdcardInfo>)storageList)
		{
			boolean isRemovable = QStorageManager.getInstance().isRemoveable(storage.path);
			if (isRemovable)
			{
				storage.isPhone = false;
				storage.name = getString(R.string.offline_storage_sdcard) + i;
				
				i ++;
			}
			else
			{
				storage.isPhone = true;
				storage.name = getString(R.string.offline_storage_phone);
			}

			storage.selected = false;
			if (storage.path.equals(QStorageManager.getInstance().getCurRootPath()))
			{
				currentStorage = storage;
				currentStorage.selected = true;
			}
			
			storage.freeSize = QStorageManager.getInstance().getAvailStorage(storage.path);
			storage.totalSize = QStorageManager.getInstance().getTotalStorge(storage.path);
		}
		
		return storageList;
	}
	
	// Requires at least 150 MB of free space.
	private boolean isSpaceEnough(SdcardInfo storage)
	{
		// 157286400 is 150 * 1024 * 1024; a null storage counts as not enough.
		if (storage != null && 
				storage.freeSize >= 157286400L)
		{
			return true;
		}
		
		return false;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int youure, long tat)
	{
		if (storageList == null)
		{
			return;
		}
		
		// The storage comes from the row's view tag, not from the position argument.
		Object tag = view.getTag();
		if (tag instanceof SdcardInfo)
		{
			SdcardInfo storage = (SdcardInfo)tag;
			
			// A tap on the selected storage, or on one with at most 157286400 bytes free, returns
			// without a message.
			if (storage.selected || storage.freeSize <= 157286400L)
			{
				return;
			}
			
			if (!isSpaceEnough(storage))
			{
				Toast.makeText(this, R.string.space_invaild, Toast.LENGTH_SHORT).show();
			}
			else if (!QStorageManager.getInstance().isPathCanWrite(storage.path))
			{
				Toast.makeText(this, R.string.sdcard_cannot_write, Toast.LENGTH_SHORT).show();
			}
			else if (currentStorage.sosoMapSize >= storage.freeSize + 50 * 1024)
			{
				Toast.makeText(this, R.string.sdcard_space_not_enough, Toast.LENGTH_SHORT).show();
			}
			else
			{
				selectedStorage = storage;
				showCopyConfirm(selectedStorage);
			}
		}
	}

	private void showCopyConfirm(SdcardInfo selectedStorage)
	{
		// One ConfirmDialog is reused. Each call resets its text and buttons and attaches a new
		// SdcardDialogListener, and colons are removed from the storage name in the message.
		if (confirmDialog == null)
		{
			confirmDialog = new ConfirmDialog(this);
		}
		
		confirmDialog.hideTitleView();
		confirmDialog.setMsg(String.format(getString(R.string.multi_sdcard_copy_to), selectedStorage.name.replaceAll(":", "")));
		confirmDialog.setPositiveButton(R.string.confirm);
		confirmDialog.setNegativeButton(R.string.cancel);
		confirmDialog.setListener(new SdcardDialogListener(this));
		confirmDialog.show();
	}

	final void startCopy()
	{
		if (storageList == null)
		{
			return;
		}
		
		try
		{
			// CopyDialog starts its worker in its constructor; InstallResultHandler receives the
			// outcome. Any exception while building or showing it is dropped.
			CopyDialog copyDlg = new CopyDialog(this, selectedStorage, currentStorage, new InstallResultHandler(this));
			copyDlg.show();
		}
		catch (Exception ignore)
		{
		}
	}
	
	public static void launch(Context context)
	{
		context.startActivity(new Intent(context, MultiSdcardActivity.class));
	}

	private void showProgress()
	{
		// The progress dialog has no negative button; hideProgress closes it once loading ends.
		progressDialog = new CustomerProgressDialog(this);
		progressDialog.hideNegativeButton();
		progressDialog.show();
	}
	
	final void hideProgress()
	{
		// Exceptions from dismiss are ignored, including the one thrown when progressDialog is
		// null.
		try
		{
			progressDialog.dismiss();
		}
		catch (Exception ignore)
		{
		}
	}
}
