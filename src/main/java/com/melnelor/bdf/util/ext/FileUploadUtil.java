/*
 * Parses a multipart/form-data request with Commons FileUpload and returns its first file part, or
 * null if it has none. Parts larger than the default size threshold are buffered to disk by the
 * factory. The request size is capped only at Integer.MAX_VALUE.
 */
package com.melnelor.bdf.util.ext;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * 文件上传方法工具类，获取上传文件内容
 *@param 	request
 *@return	FileItem (file.getInputStream() 获取文件内容)
 */
public class FileUploadUtil {
	public static FileItem getUploadFile(HttpServletRequest request)throws FileUploadException{
		   // 设置内存阈值与请求大小上限
		int ourMaxMemorySize = DiskFileItemFactory.DEFAULT_SIZE_THRESHOLD;
		int ourMaxRequestSize = Integer.MAX_VALUE;
		DiskFileItemFactory factory = new DiskFileItemFactory();
        factory.setSizeThreshold(ourMaxMemorySize);
        final ServletFileUpload upload = new ServletFileUpload(factory);
        upload.setSizeMax(ourMaxRequestSize);
        String contentType = request.getContentType();
        // The check is case-sensitive and runs before parsing, so any other content type fails
        // fast.
        if(contentType == null || !contentType.startsWith("multipart/form-data")){
        		throw new RuntimeException("不能解析上传的文件，请检查form是否设置【multipart/form-data】");
        }
        // 取得上传文件
        List items = upload.parseRequest(request);
        // 处理上传文件
        Iterator iter = items.iterator();
        while(iter.hasNext()) {
            FileItem fileItem = (FileItem) iter.next();
            // Text fields are skipped. Only the first file part is returned, and any later file
            // parts are ignored.
            if(!fileItem.isFormField()){
            	return fileItem;
            }
        }
		return null;
		
	}
}
