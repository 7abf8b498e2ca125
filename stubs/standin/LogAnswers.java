// Stand-in server answer for the log upload (LogUploader: multipart POST to /file/do, si 2/0001): the sent file is stored and "上传成功" answered.
package standin;

import static standin.StandInServer.xml;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The file part of the body is kept in FILES under /file/NAME (the part's file name); a body without one gets -1. */
public class LogAnswers {
	static void register() {
		StandInServer.add("file:2/0001", r -> {
			String body = new String(r.body, StandardCharsets.ISO_8859_1);
			int name = body.indexOf("filename=\"");
			int start = body.indexOf("\r\n\r\n", name + 1);
			int end = body.lastIndexOf("\r\n--");
			if (name < 0 || start < 0 || end < start) {
				return xml(-1, "上传失败", null, null);
			}
			String fileName = body.substring(name + 10, body.indexOf('"', name + 10));
			StandInServer.FILES.put("/file/" + fileName, Arrays.copyOfRange(r.body, start + 4, end));
			return xml(0, "上传成功", null, null);
		});
	}
}
