/*
 * Holds a fixed sample reply shaped like a full fund statement, for exercising statement parsing
 * and display without a server. The top level has "success", "message", two null fields and a
 * "statementList" of per-year groups. Each group has "yearId", opening and closing balances and
 * its own nested "statementList" of entries with amount, month label, fiscal year, days, interest,
 * value date and the same yearId. The figures agree: each group's closing balance equals its
 * opening balance plus its entry amounts.
 */
package com.dalbetra.cit.gprs;

/**
 * Has only a static field, so callers read TestData.json directly.
 */
public class TestData {
    /**
     * Worked figures: group 12 opens at 0, and 293.33 plus three entries of 400 give its closing
     * balance of 1493.33. Adding its interest, 4.82+4.6+2.63+1.12=13.17, gives 1506.5, the opening
     * of group 13, whose twelve entries of 400 bring it to 6306.5. Amount and interest values
     * carry long binary fractions such as 293.3299865722656, so comparisons need rounding. A
     * parser must also accept the null top-level "closingBalance" and "nlkStatementList", group 13
     * entries that are not in value-date order, and two entries that share days, interest and
     * value date.
     */
    public static String json = "{\n" +
            "  \"success\": true,\n" +
            "  \"message\": \"Sample Fund Full Statement Obtained Successfully\",\n" +
            "  \"closingBalance\": null,\n" +
            "  \"nlkStatementList\": null,\n" +
            "  \"statementList\": [\n" +
            "    {\n" +
            "      \"yearId\": 12,\n" +
            "      \"openingBalance\": 0,\n" +
            "      \"closingBalance\": 1493.33,\n" +
            "      \"statementList\": [\n" +
            "        {\n" +
            "          \"amount\": 293.3299865722656,\n" +
            "          \"month\": \"r]}q -dfr{_\",\n" +
            "          \"fiscalYear\": 70,\n" +
            "          \"openingBalance\": 0,\n" +
            "          \"days\": 100,\n" +
            "          \"interest\": 4.820000171661377,\n" +
            "          \"valueDate\": \"2070.12.24\",\n" +
            "          \"yearId\": 12\n" +
            "        },\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \"a]}zfv -clk|n_\",\n" +
            "          \"fiscalYear\": 71,\n" +
            "          \"openingBalance\": 0,\n" +
            "          \"days\": 70,\n" +
            "          \"interest\": 4.599999904632568,\n" +
            "          \"valueDate\": \"2071.01.24\",\n" +
            "          \"yearId\": 12\n" +
            "        },\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \"h]i& -d]_\",\n" +
            "          \"fiscalYear\": 71,\n" +
            "          \"openingBalance\": 0,\n" +
            "          \"days\": 40,\n" +
            "          \"interest\": 2.630000114440918,\n" +
            "          \"valueDate\": \"2071.02.23\",\n" +
            "          \"yearId\": 12\n" +
            "        },\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \"c\u00c3\u0192\u00c2\u00adf( -h'g_\",\n" +
            "          \"fiscalYear\": 71,\n" +
            "          \"openingBalance\": 0,\n" +
            "          \"days\": 17,\n" +
            "          \"interest\": 1.1200000047683716,\n" +
            "          \"valueDate\": \"2071.03.15\",\n" +
            "          \"yearId\": 12\n" +
            "        }\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"yearId\": 13,\n" +
            "      \"openingBalance\": 1506.5,\n" +
            "      \"closingBalance\": 6306.5,\n" +
            "      \"statementList\": [\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \">fj)f -h'nfO{_\",\n" +
            "          \"fiscalYear\": 71,\n" +
            "          \"openingBalance\": 1506.5,\n" +
            "          \"days\": 335,\n" +
            "          \"interest\": 22.030000686645508,\n" +
            "          \"valueDate\": \"2071.04.30\",\n" +
            "          \"yearId\": 13\n" +
            "        },\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \"Effb| -cui^_\",\n" +
            "          \"fiscalYear\": 71,\n" +
            "          \"openingBalance\": 1506.5,\n" +
            "          \"days\": 308,\n" +
            "          \"interest\": 20.25,\n" +
            "          \"valueDate\": \"2071.05.26\",\n" +
            "          \"yearId\": 13\n" +
            "        },\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \"cflZjg -;]K^]Da/_\",\n" +
            "          \"fiscalYear\": 71,\n" +
            "          \"openingBalance\": 1506.5,\n" +
            "          \"days\": 281,\n" +
            "          \"interest\": 18.479999542236328,\n" +
            "          \"valueDate\": \"2071.06.22\",\n" +
            "          \"yearId\": 13\n" +
            "        },\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \"sflt{s -cS^f]a/_\",\n" +
            "          \"fiscalYear\": 71,\n" +
            "          \"openingBalance\": 1506.5,\n" +
            "          \"days\": 135,\n" +
            "          \"interest\": 8.880000114440918,\n" +
            "          \"valueDate\": \"2071.11.19\",\n" +
            "          \"yearId\": 13\n" +
            "        },\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \"d+l;/ -gf]e]Da/_\",\n" +
            "          \"fiscalYear\": 71,\n" +
            "          \"openingBalance\": 1506.5,\n" +
            "          \"days\": 135,\n" +
            "          \"interest\": 8.880000114440918,\n" +
            "          \"valueDate\": \"2071.11.19\",\n" +
            "          \"yearId\": 13\n" +
            "        },\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \"kf}\u00c3\u0192\u00c2\u00ad -l*;]Da/_\",\n" +
            "          \"fiscalYear\": 71,\n" +
            "          \"openingBalance\": 1506.5,\n" +
            "          \"days\": 181,\n" +
            "          \"interest\": 11.899999618530273,\n" +
            "          \"valueDate\": \"2071.10.02\",\n" +
            "          \"yearId\": 13\n" +
            "        },\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \"dfw -hgj/L_\",\n" +
            "          \"fiscalYear\": 71,\n" +
            "          \"openingBalance\": 1506.5,\n" +
            "          \"days\": 162,\n" +
            "          \"interest\": 10.649999618530273,\n" +
            "          \"valueDate\": \"2071.10.21\",\n" +
            "          \"yearId\": 13\n" +
            "        },\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \"kmfu'''g -km]a|'''j/L_\",\n" +
            "          \"fiscalYear\": 71,\n" +
            "          \"openingBalance\": 1506.5,\n" +
            "          \"days\": 127,\n" +
            "          \"interest\": 8.350000381469727,\n" +
            "          \"valueDate\": \"2071.11.27\",\n" +
            "          \"yearId\": 13\n" +
            "        },\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \"r]}q -dfr{_\",\n" +
            "          \"fiscalYear\": 71,\n" +
            "          \"openingBalance\": 1506.5,\n" +
            "          \"days\": 45,\n" +
            "          \"interest\": 2.9600000381469727,\n" +
            "          \"valueDate\": \"2072.02.18\",\n" +
            "          \"yearId\": 13\n" +
            "        },\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \"a]}zfv -clk|n_\",\n" +
            "          \"fiscalYear\": 72,\n" +
            "          \"openingBalance\": 1506.5,\n" +
            "          \"days\": 65,\n" +
            "          \"interest\": 4.269999980926514,\n" +
            "          \"valueDate\": \"2072.01.29\",\n" +
            "          \"yearId\": 13\n" +
            "        },\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \"h]i& -d]_\",\n" +
            "          \"fiscalYear\": 72,\n" +
            "          \"openingBalance\": 1506.5,\n" +
            "          \"days\": 28,\n" +
            "          \"interest\": 1.840000033378601,\n" +
            "          \"valueDate\": \"2072.03.03\",\n" +
            "          \"yearId\": 13\n" +
            "        },\n" +
            "        {\n" +
            "          \"amount\": 400,\n" +
            "          \"month\": \"c\u00c3\u0192\u00c2\u00adf( -h'g_\",\n" +
            "          \"fiscalYear\": 72,\n" +
            "          \"openingBalance\": 1506.5,\n" +
            "          \"days\": 9,\n" +
            "          \"interest\": 0.5899999737739563,\n" +
            "          \"valueDate\": \"2072.03.22\",\n" +
            "          \"yearId\": 13\n" +
            "        }\n" +
            "      ]\n" +
            "    }\n" +
            "  ]\n" +
            "}";
}
