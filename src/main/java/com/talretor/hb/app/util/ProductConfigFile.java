/*
 * Stores one bound phone number as a single encrypted line in a file on external storage. The
 * static block runs once, at class load: if storage is mounted, it creates the folder and sets
 * configFile; otherwise storageMounted stays false, and both methods return without touching the
 * file. writeConfig normalises the number with PhoneNumberUtil, encrypts it with the shared cipher
 * and overwrites the file. readConfig decrypts the first line. The mount state is checked only at
 * load time.
 */
package com.talretor.hb.app.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * 配置文件读写类
 * 用于保存绑定的手机号码
 */
public class ProductConfigFile {
	private static File configFile=null;
	private static boolean storageMounted=false;
	private static final DesCipher cipher=new DesCipher("CHANGEME");;
	//参数配置文件
	static {
		//外部存储（SD卡）可用
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			storageMounted=true;

			String filePath=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"root/voice_product.cfg";
			//创建文件夹
			File dir= new File(filePath.substring(0,filePath.lastIndexOf("/")+1));
			if(dir.exists()==false) dir.mkdirs();
			configFile=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"root/voice_product.cfg");
		}
	}

	/**
	 * 读取配置信息
	 * @return 成功读取返回配置的手机号码，否则返回空字符串
	 */
	public static String readConfig(){
		String mobileNumber="";
		try{
			//存储卡已挂载并且文件存在，读取内容
			if(storageMounted&&configFile.exists()){
				if(configFile.isFile()&&configFile.length()>0){
					FileReader fileReader=new FileReader(configFile);
					BufferedReader bufferedReader = new BufferedReader(fileReader);
					String desText=bufferedReader.readLine();
					bufferedReader.close();
					// A missing or empty first line, or any read or decrypt error, yields "".
					if(desText!=null&&desText.length()>0) mobileNumber=cipher.decrypt(desText);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			mobileNumber="";
		}

		return mobileNumber;
	}

	/**
	 * 写入配置信息
	 * @param mobileNumber 绑定的手机号码
	 */
	public static void writeConfig(String mobileNumber){
		try{
			if(storageMounted){
				//加密后写入
				String encryText=cipher.encrypt(PhoneNumberUtil.normalizePhone(mobileNumber));
				// FileWriter opened without the append flag truncates the file, so append() writes
				// the whole new content.
				FileWriter fileWriter=new FileWriter(configFile);
				fileWriter.append(encryText);
				fileWriter.flush();
				fileWriter.close();
			}
		}
		catch(Exception e){
			// After a failed write the file is deleted, so readConfig returns "" rather than a
			// partial line.
			e.printStackTrace();
			//删除已存在的文件
			if(configFile.isFile()&&configFile.exists()) configFile.delete();
		}
	}
}
