/*
 * Downloads an SRT-style subtitle text and turns each cue into a SubtitleEntity holding its start
 * time in seconds, its raw start and end stamps and its text. A failed download returns null
 * rather than an empty list.
 */
package com.veltador.lib;

import com.veltador.entity.SubtitleEntity;
import com.veltador.entity.SubtitleListEntity;

public class SubtitleParser {

	/**
	 * Folds colon-separated fields left to right, multiplying by 60 at each step and reading a
	 * comma as the decimal point: "00:01:02,500" gives (0*60+1)*60+2.5 = 62.5. A non-numeric field
	 * throws NumberFormatException.
	 */
	public float toSeconds(String t) {
		float s = 0;
		if (t != "") {
			String[] p = t.split(":");
			for (int i = 0; i < p.length; i++) {
				s = s * 60 + (Float.parseFloat(p[i].replace(",", ".")));
			}
		}
		return s;
	}

	private String strip(String s) {
		return s.replaceAll("^\\s+|\\s+$", "");
	}

	public SubtitleListEntity playSubtitle(String url) {

		SubtitleListEntity sle = new SubtitleListEntity();

		// pull data from url
		JSONParser jParser = new JSONParser();
		String str = jParser.getDataFromUrl(url);
		if (str != null) {

			str = str.replaceAll("\\r\\n|\\r|\\n", "\n");
			// Line endings are normalised first so that each run of blank lines splits the text
			// into one block per cue.
			String str_[] = strip(str).split("[\\r\\n]+[\\r\\n]+");
			for (int k = 0; k < str_.length; k++) {
				String st[] = str_[k].split("\n");
				// A block counts only when its second line holds " --> "; other blocks are
				// skipped.
				if (st.length >= 2 && st[1].contains(" --> ")) {
					String s = st[0];
					String i = strip(st[1].split(" --> ")[0]);
					String o = strip(st[1].split(" --> ")[1]);
					String t = "";
					if (st.length > 2) {
						t = st[2];
						for (int j = 3; j < st.length; j++)
							t += "\n" + st[j];
					}
					float is = toSeconds(i);
					toSeconds(o);

					SubtitleEntity se = new SubtitleEntity();
					se.setTime(is);
					se.setBegin(i);
					se.setEnd(o);
					se.setContent(t);
					sle.addSubtitle(se);
				}

			}

		} else {
			sle = null;
		}
		return sle;
	}

}
