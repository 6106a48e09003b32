package net.brinetra.keel.page;

public class HtmlTableCreator {
	
	private int tdCount;
	
	private int index;
	
	public HtmlTableCreator(int tdCount) {
		this.tdCount = tdCount;
	}

	public String trStart(String trStart) {
		// index counts the cells in the current row, so a row opens on every tdCount-th cell.
		// tdCount must not be zero.
		return index++ % tdCount == 0 ? trStart : "";
	}
	
	public String trStart() {
		return trStart("<tr>");
	}
	
	public String trEnd() {
		if(index % tdCount == 0){
			index = 0;
			return "</tr>";
		} else{
			return "";
		}
	}
	
	public String afterCircle(String td){
		StringBuffer html = new StringBuffer();
		// Pads a partial last row. With tdCount 3 and one cell written, this adds 2 filler cells,
		// then </tr>, and starts the count again for the next table.
		if(index != 0){
			while(index++ < tdCount){
				html.append(td);
			}
			html.append("</tr>");
			index = 0;
		}
		return html.toString();
	}

	public String afterCircle(){
		return afterCircle("\n<td>&nbsp;</td>");
	}
}
