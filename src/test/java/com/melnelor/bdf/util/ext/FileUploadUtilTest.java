/*
 * Checks that FileUploadUtil.getUploadFile parses a multipart POST and returns its first file
 * part, passing over a plain field. It also checks that a non-multipart request causes a
 * RuntimeException.
 */
package com.melnelor.bdf.util.ext;

import static org.junit.Assert.assertEquals;

import org.apache.commons.fileupload.FileItem;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class FileUploadUtilTest {
	/**
	 * Builds a POST request whose raw body and content type are set directly, so each test
	 * controls the exact bytes parsed.
	 */
	private static MockHttpServletRequest request(String contentType, String body) {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/upload");
		request.setContentType(contentType);
		request.setContent(body.getBytes());
		return request;
	}

	@Test
	public void returnsFirstFile() throws Exception {
		// Has no filename, so it is a plain field and must not be returned even though it comes
		// first.
		String field = "--b\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\nhello\r\n";
		// Placeholders are field name, file name and content, and a blank CRLF line separates
		// headers from content.
		String part = "--b\r\nContent-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n\r\n%s\r\n";
		// The boundary "b" matches the content type, and "--b--" closes the body.
		String body = field + String.format(part, "one", "a.txt", "first") + String.format(part, "two", "b.txt", "second") + "--b--\r\n";
		FileItem item = FileUploadUtil.getUploadFile(request("multipart/form-data; boundary=b", body));
		assertEquals("one", item.getFieldName());
		assertEquals("a.txt", item.getName());
		assertEquals("first", item.getString());
	}

	@Test(expected = RuntimeException.class)
	public void refusesPlainForm() throws Exception {
		FileUploadUtil.getUploadFile(request("application/x-www-form-urlencoded", "a=1"));
	}
}
