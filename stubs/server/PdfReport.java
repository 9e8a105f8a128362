// Stands in for the app's server (which cannot be had): the report PDFs it serves, i.e. the consultation report
// (咨询单) of an inquiry record and the result of an entrusted valuation (委托), written from the record's data as
// a one-page PDF (Helvetica, so the text is ASCII: codes, numbers and dates) and kept under /appFile/.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.InquiryRecordListService.address;
import static server.InquiryRecordListService.area;
import static server.InquiryRecordListService.prices;
import static server.InquiryRecordListService.str;
import static server.InquiryRecordListService.system;
import static server.InquiryRecordListService.type;

class PdfReport {
    /** 询价记录的咨询单报告 */
    static Store.FileRec consult(Store s, Map<String, Object> a) {
        String id = str(a, "fn_assess_id");
        String[] price = prices(a);
        Object form = a.get("consult");
        @SuppressWarnings("unchecked")
        Map<String, Object> c = form instanceof Map ? (Map<String, Object>) form : Map.of();
        int pics = 0;
        for (Store.FileRec f : s.files.values()) if (f.param != null && id.equals(String.valueOf(f.param.get("assessId")))) pics++;
        return save(s, "consult_" + id + ".pdf", List.of("Consultation report",
                "Inquiry record no. " + id + (system(a) ? " (system valuation)" : " (manual inquiry)"),
                "Property type: " + type(a),
                "Region code: " + str(a, "fv_reg_code") + "   Estate: " + str(a, "fv_estate_code")
                        + "   Building: " + str(a, "fv_building_code"),
                "Location: " + location(str(a, "fv_building_code"), address(a)),
                "Floor area: " + area(a) + " m2   Land area: " + str(c, "fnLandArea") + " m2",
                "Unit price: " + price[1] + " CNY/m2   Total: " + price[0] + " x 10000 CNY",
                "Valuation date: " + str(a, "fd_price_time"),
                "Template: " + str(c, "templateId") + "   Modules: " + str(c, "moduleIdsStr"),
                "Pictures and charts on file: " + pics));
    }

    /** 已完成委托的估价结果 */
    static Store.FileRec entrust(Store s, Map<String, Object> e) {
        String id = str(e, "fn_ope_id");
        return save(s, "entrust_" + id + ".pdf", List.of("Entrusted valuation result",
                "Entrustment no. " + id,
                "Property type: " + str(e, "fv_pro_type"),
                "Region code: " + str(e, "fv_reg_code") + "   Estate: " + str(e, "fv_estate_code"),
                "Location: " + location(str(e, "fv_block_code"), str(e, "fv_pro_addr")),
                "Floor area: " + str(e, "fn_pro_area") + " m2",
                "Unit price: " + str(e, "fn_final_price") + " CNY/m2   Total: "
                        + str(e, "fn_final_total") + " x 10000 CNY",
                "Valuation date: " + str(e, "fdAssTime"),
                "Appraiser no.: " + str(e, "fv_ope_no")));
    }

    /** 楼栋代码及地址中的单元号、室号（Helvetica 写不了中文地址） */
    private static String location(String block, String address) {
        Matcher m = Pattern.compile("(\\d+)单元(\\d+)室").matcher(address);
        String room = m.find() ? "unit " + m.group(1) + ", room " + m.group(2) : address.replaceAll("[^\\x20-\\x7E]+", " ").trim();
        return (block.isEmpty() ? "" : "building " + block + (room.isEmpty() ? "" : ", ")) + room;
    }

    /** 写一页 PDF：目录、页树、页、Helvetica 字体、文字流，再写交叉引用表和尾部；非 ASCII 字符不写 */
    private static Store.FileRec save(Store s, String name, List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 56 780 Td 24 TL");
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).replaceAll("[^\\x20-\\x7E]", "").replaceAll("([\\\\()])", "\\\\$1");
            text.append(" (").append(line).append(") Tj T*").append(i == 0 ? " /F1 11 Tf 16 TL" : "");
        }
        text.append(" ET");
        List<String> objects = new ArrayList<>(List.of("<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        write(out, "xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) write(out, String.format("%010d 00000 n \n", off));
        write(out, "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        Store.FileRec f = new Store.FileRec();
        f.name = name;
        f.type = "application/pdf";
        f.data = out.toByteArray();
        s.files.put(name, f);
        return f;
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
    }
}
