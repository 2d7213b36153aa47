/*
 * Loads a text file of time,comment lines into a list of TimeComment pairs, skipping lines that
 * begin with #.
 */
package edu.renmefen.si.io.services.csv;

import edu.renmefen.si.core.definition.BuildException;
import edu.renmefen.si.core.services.collection.VectorT;
import edu.renmefen.si.io.services.ascii.AsciiFileReader;
import edu.renmefen.si.io.services.ascii.SmartParser;

import java.io.File;
import java.io.IOException;

public class TimeCommentList extends VectorT<TimeComment>{	
	public static TimeCommentList create(File file) throws BuildException {
		try(AsciiFileReader in = new AsciiFileReader(file)){
			TimeCommentList list = new TimeCommentList();
			String s = in.readLine();
			while(s!=null) {
				// Only lines that start exactly with # are skipped; a leading space makes the line
				// data.
				if(!s.startsWith("#")){
					SICsv csv = new SICsv(s);
					// SmartParser.parseTime parses the first column. A missing second column
					// yields an empty comment, and columns beyond the second are ignored.
					double t = SmartParser.parseTime(csv.get(0));
					if(csv.size()>1){
						list.add(new TimeComment(t,csv.get(1)));
					} else {
						list.add(new TimeComment(t,""));
					}
				}
				s = in.readLine();
			}
			in.close();
			return list;
		} catch (IOException er){
			throw new BuildException("Error creating " + TimeCommentList.class.getSimpleName(),er);
		}
	}
}
