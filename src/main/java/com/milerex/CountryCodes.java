/*
 * Maps two-letter country codes to uppercase country names and to three-digit numeric codes, and
 * reports whether a code is known. The codes are public String constants that serve both as values
 * callers can pass in and as the keys of two long if/else chains. getCountry and
 * getNumericCountryCode each intern their argument and compare it by reference against the
 * constants, returning the result of the first matching branch, or null when nothing matches.
 * isValidCountryCode answers through getCountry alone. Nothing is assigned after class
 * initialisation, so the methods share only read-only constants and may be called in any order.
 */
package com.milerex;

/**
 * Every member is static and no constructor is declared, so code uses it as CountryCodes.X or
 * CountryCodes.getCountry(...). The constant values act as lookup keys and must stay distinct: if
 * two constants held the same text, only the branch that comes first in a chain could ever be
 * reached for it, and the later branch would never fire.
 */
public class CountryCodes {

   /* define variables for ISO 3166 country codes
    */

   public static final String ALGERIA = "DZ";
   /**
    * Each of these constants is a compile-time constant. The JVM interns its literal, which is
    * what lets the lookups compare by reference, and the compiler copies the text into every class
    * that reads it. Changing a value here therefore requires recompiling the classes that use it,
    * or they keep the old code while the lookups use the new one.
    */
   public static final String BENIN = "BJ";
   public static final String BOTSWANA = "BW";
   public static final String BURKINA_FASO = "BF";
   public static final String BURUNDI = "BI";
   /**
    * Callers may pass these constants straight to the lookups. getCountry(CountryCodes.CAMEROON)
    * interns a string that is already pooled, gets the same object back, and returns "CAMEROON"
    * after the branches above it in the chain have failed.
    */
   public static final String CAMEROON = "CM";
   public static final String CAPE_VERDE = "CV";
   public static final String CENTRAL_AFRICAN_REPUBLIC = "CF";
   public static final String CHAD = "TD";
   public static final String COMOROS = "KM";
   public static final String CONGO = "CG";
   /**
    * getCountry("CI") returns "COTE DIVOIRE": uppercase, space-separated and without an
    * apostrophe. A caller matching on the returned name has to use exactly that text rather than a
    * conventionally punctuated spelling.
    */
   public static final String COTE_DIVOIRE = "CI";
   public static final String DJIBOUTI = "DJ";
   public static final String EGYPT = "EG";
   public static final String EQUATORIAL_GUINEA = "GQ";
   public static final String ERITREA = "ER";
   public static final String ETHIOPIA = "ET";
   public static final String GABON = "GA";
   public static final String GAMBIA = "GM";
   public static final String GHANA = "GH";
   public static final String GUINEA = "GN";
   public static final String GUINEA_BISSAU = "GW";
   public static final String KENYA = "KE";
   public static final String LESOTHO = "LS";
   public static final String LIBERIA = "LR";
   public static final String MADAGASCAR = "MG";
   public static final String MALAWI = "MW";
   public static final String MALI = "ML";
   public static final String MAURITANIA = "MR";
   public static final String MAYOTTE = "YT";
   public static final String MOROCCO = "MA";
   public static final String MOZAMBIQUE = "MZ";
   /**
    * "NA" is an ordinary key: getCountry("NA") returns "NAMIBIA", isValidCountryCode("NA") is true
    * and getNumericCountryCode("NA") returns "516". Nothing in this class treats that text
    * specially, so input that uses it as a placeholder is still read as this country.
    */
   public static final String NAMIBIA = "NA";
   public static final String NIGER = "NE";
   public static final String NIGERIA = "NG";
   public static final String REUNION = "RE";
   /**
    * SAO_TOME_AND_PRINCIPE holds "ST", while the constants whose names begin with ST_ hold other
    * codes, so getCountry("ST") returns "SAO TOME AND PRINCIPE". A constant's name says nothing
    * reliable about the letters of its code.
    */
   public static final String SAO_TOME_AND_PRINCIPE = "ST";
   public static final String SENEGAL = "SN";
   public static final String SIERRA_LEONE = "SL";
   public static final String SOMALIA = "SO";
   public static final String SOUTH_AFRICA = "ZA";
   /**
    * ST_HELENA holds "SH", and getCountry returns "ST HELENA" with the abbreviation kept as
    * written rather than spelled out. Code comparing names must use that form.
    */
   public static final String ST_HELENA = "SH";
   public static final String SUDAN = "SD";
   public static final String SWAZILAND = "SZ";
   public static final String TANZANIA = "TZ";
   public static final String TOGO = "TG";
   public static final String TUNISIA = "TN";
   public static final String UGANDA = "UG";
   public static final String WESTERN_SAHARA = "EH";
   /**
    * ZAIRE ("ZR") and DEMOCRATIC_REPUBLIC_OF_THE_CONGO ("CD") are tested in one combined condition
    * in each lookup, so either code yields "DEMOCRATIC REPUBLIC OF THE CONGO" and "180". Removing
    * either constant means editing that shared condition in both methods, not deleting a branch of
    * its own.
    */
   public static final String ZAIRE = "ZR";
   public static final String ZAMBIA = "ZM";
   public static final String ZIMBABWE = "ZW";

   /**
    * getNumericCountryCode("AQ") returns "010". The leading zero is part of the returned String,
    * so storing the result in a numeric column or parsing it to int turns it into 10, and a later
    * three-character comparison with "010" would then fail.
    */
   public static final String ANTARCTICA = "AQ";
   /**
    * For "AF" the numeric lookup returns "004". Integer.parseInt("004") is 4, and
    * String.format("%03d", 4) gives back "004", which is the form to use when writing the code
    * into a fixed-width three-character field.
    */
   public static final String AFGHANISTAN = "AF";
   public static final String BANGLADESH = "BD";
   public static final String BHUTAN = "BT";
   /**
    * BRUNEI holds "BN", but getCountry returns "BRUNEI DARUSSALAM". The display name therefore
    * cannot be derived from the constant name by replacing underscores with spaces; it comes only
    * from the literal in the matching branch.
    */
   public static final String BRUNEI = "BN";
   public static final String CAMBODIA = "KH";
   public static final String CHINA = "CN";
   public static final String HONG_KONG = "HK";
   /**
    * getCountry("IN") returns "INDIA" and getNumericCountryCode("IN") returns "356". The input
    * must be exactly the two uppercase letters with no padding, because " IN" or "IN " interns to
    * a different string and falls through to null.
    */
   public static final String INDIA = "IN";
   public static final String INDONESIA = "ID";
   public static final String JAPAN = "JP";
   public static final String KAZAKHSTAN = "KZ";
   public static final String KYRGYZSTAN = "KG";
   public static final String LAOS = "LA";
   public static final String MACAU = "MO";
   public static final String MALAYSIA = "MY";
   public static final String MALDIVES = "MV";
   public static final String MONGOLIA = "MN";
   public static final String NEPAL = "NP";
   public static final String PAKISTAN = "PK";
   public static final String PHILIPPINES = "PH";
   public static final String REPUBLIC_OF_KOREA = "KR";
   /**
    * getCountry("RU") returns "RUSSIAN FEDERATION", which is longer than the constant name RUSSIA.
    * Code that shows or compares the name should take it from getCountry rather than rebuild it
    * from the field name.
    */
   public static final String RUSSIA = "RU";
   public static final String SEYCHELLES = "SC";
   public static final String SINGAPORE = "SG";
   public static final String SRI_LANKA = "LK";
   public static final String TAIWAN = "TW";
   public static final String TAJIKISTAN = "TJ";
   public static final String THAILAND = "TH";
   public static final String TURKMENISTAN = "TM";
   public static final String UZBEKISTAN = "UZ";
   /**
    * VIETNAM is one word in the constant name, but getCountry("VN") returns "VIET NAM" as two
    * words. This is another case where the returned text differs from the identifier.
    */
   public static final String VIETNAM = "VN";

   public static final String AMERICAN_SAMOA = "AS";
   /**
    * getNumericCountryCode("AU") returns "036". Sorting the returned strings matches sorting their
    * numbers only because results are padded to the same three-digit width, as "036" is; parsed
    * values lose that padding.
    */
   public static final String AUSTRALIA = "AU";
   public static final String FEDERATED_STATES_OF_MICRONESIA = "FM";
   public static final String FIJI = "FJ";
   public static final String FRENCH_POLYNESIA = "PF";
   public static final String GUAM = "GU";
   public static final String KIRIBATI = "KI";
   public static final String MARSHALL_ISLANDS = "MH";
   public static final String NAURU = "NR";
   public static final String NEW_CALEDONIA = "NC";
   public static final String NEW_ZEALAND = "NZ";
   public static final String NORTHERN_MARIANA_ISLANDS = "MP";
   public static final String PALAU = "PW";
   public static final String PAPUA_NEW_GUINEA = "PG";
   public static final String PITCAIRN = "PN";
   public static final String SOLOMON_ISLANDS = "SB";
   public static final String TONGA = "TO";
   public static final String TUVALU = "TV";
   public static final String VANUATU = "VU";

   public static final String ANGUILLA = "AI";
   public static final String ANTIGUA_AND_BARBUDA = "AG";
   public static final String ARUBA = "AW";
   public static final String BAHAMAS = "BS";
   public static final String BARBADOS = "BB";
   public static final String BERMUDA = "BM";
   public static final String CAYMAN_ISLANDS = "KY";
   public static final String DOMINICA = "DM";
   /**
    * DOMINICA ("DM") and DOMINICAN_REPUBLIC ("DO") share a name prefix but are separate keys,
    * returning "212" and "214" from the numeric lookup. Only the exact two-letter code selects
    * between them.
    */
   public static final String DOMINICAN_REPUBLIC = "DO";
   public static final String GRENADA = "GD";
   public static final String GUADELOUPE = "GP";
   public static final String HAITI = "HT";
   public static final String JAMAICA = "JM";
   public static final String MARTINIQUE = "MQ";
   public static final String NETHERLANDS_ANTILLES = "AN";
   public static final String PUERTO_RICO = "PR";
   public static final String ST_KITTS_AND_NEVIS = "KN";
   public static final String ST_LUCIA = "LC";
   public static final String ST_VINCENT_AND_THE_GRENADINES = "VC";
   public static final String TRINIDAD_AND_TOBAGO = "TT";
   public static final String TURKS_AND_CAICOS_ISLANDS = "TC";
   /**
    * VIRGIN_ISLANDS_BRITISH ("VG") and VIRGIN_ISLANDS_USA ("VI") each have their own branch. "VG"
    * gives "VIRGIN ISLANDS BRITISH" and "092", while "VI" gives "VIRGIN ISLANDS USA" and "850".
    */
   public static final String VIRGIN_ISLANDS_BRITISH = "VG";
   public static final String VIRGIN_ISLANDS_USA = "VI";

   public static final String BELIZE = "BZ";
   public static final String COSTA_RICA = "CR";
   public static final String EL_SALVADOR = "SV";
   public static final String GUATEMALA = "GT";
   public static final String HONDURAS = "HN";
   public static final String NICARAGUA = "NI";
   public static final String PANAMA = "PA";

   public static final String ALBANIA = "AL";
   public static final String ANDORRA = "AD";
   public static final String ARMENIA = "AM";
   public static final String AUSTRIA = "AT";
   public static final String AZERBAIJAN = "AZ";
   public static final String BELARUS = "BY";
   public static final String BELGIUM = "BE";
   public static final String BULGARIA = "BG";
   public static final String CROATIA = "HR";
   public static final String CYPRUS = "CY";
   public static final String CZECH_REPUBLIC = "CZ";
   public static final String DENMARK = "DK";
   public static final String ESTONIA = "EE";
   public static final String FAROE_ISLANDS = "FO";
   public static final String FINLAND = "FI";
   public static final String FRANCE = "FR";
   public static final String GEORGIA = "GE";
   /**
    * GERMANY holds "DE", not letters taken from the constant name. getCountry("GE") returns
    * "GEORGIA", and only "DE" returns "GERMANY", so lookups must always use the code value, never
    * an abbreviation of the name.
    */
   public static final String GERMANY = "DE";
   public static final String GIBRALTAR = "GI";
   public static final String GREECE = "GR";
   public static final String GREENLAND = "GL";
   public static final String HUNGARY = "HU";
   public static final String ICELAND = "IS";
   public static final String IRELAND = "IE";
   public static final String ITALY = "IT";
   public static final String LATVIA = "LV";
   public static final String LIECHTENSTEIN = "LI";
   public static final String LITHUANIA = "LT";
   public static final String LUXEMBOURG = "LU";
   public static final String MALTA = "MT";
   /**
    * METROPOLITAN_FRANCE ("FX") and FRANCE ("FR") are distinct keys with distinct results. "FX"
    * gives "METROPOLITAN FRANCE" and "249", while "FR" gives "FRANCE" and "250"; neither code is
    * mapped onto the other.
    */
   public static final String METROPOLITAN_FRANCE = "FX";
   public static final String MOLDOVA = "MD";
   public static final String NETHERLANDS = "NL";
   public static final String NORWAY = "NO";
   public static final String POLAND = "PL";
   public static final String PORTUGAL = "PT";
   public static final String ROMANIA = "RO";
   public static final String SLOVAKIA = "SK";
   public static final String SLOVENIA = "SI";
   public static final String SPAIN = "ES";
   public static final String SVALBARD_AND_JAN_MAYEN_ISLANDS = "SJ";
   public static final String SWEDEN = "SE";
   /**
    * SWITZERLAND holds "CH", while CHINA holds "CN". getCountry("CH") therefore returns
    * "SWITZERLAND", a case where guessing the code from the leading letters of a name picks the
    * wrong country.
    */
   public static final String SWITZERLAND = "CH";
   public static final String REPUBLIC_OF_MACEDONIA = "MK";
   public static final String TURKEY = "TR";
   public static final String UKRAINE = "UA";
   /**
    * UNITED_KINGDOM holds "GB", and no constant holds "UK". getCountry("UK") passes every branch
    * and returns null, and isValidCountryCode("UK") is false.
    */
   public static final String UNITED_KINGDOM = "GB";
   /**
    * getCountry("VA") returns "VATICAN CITY STATE", adding a word absent from the constant name,
    * and the numeric lookup returns "336".
    */
   public static final String VATICAN_CITY = "VA";
   public static final String YUGOSLAVIA = "YU";

   public static final String ISRAEL = "IL";
   public static final String JORDAN = "JO";
   public static final String KUWAIT = "KW";
   public static final String LEBANON = "LB";
   public static final String OMAN = "OM";
   public static final String QATAR = "QA";
   public static final String SAUDI_ARABIA = "SA";
   public static final String SYRIA = "SY";
   public static final String UNITED_ARAB_EMIRATES = "AE";
   public static final String YEMEN = "YE";

   public static final String CANADA = "CA";
   public static final String MEXICO = "MX";
   /**
    * getCountry("US") returns "UNITED STATES OF AMERICA" and getNumericCountryCode("US") returns
    * "840". The name is longer than the constant name UNITED_STATES, so it should be read from the
    * lookup rather than derived from the identifier.
    */
   public static final String UNITED_STATES = "US";

   public static final String ARGENTINA = "AR";
   public static final String BOLIVIA = "BO";
   public static final String BRAZIL = "BR";
   public static final String CHILE = "CL";
   public static final String COLOMBIA = "CO";
   public static final String EQUADOR = "EC";
   public static final String FALKLAND_ISLANDS = "FK";
   public static final String FRENCH_GUIANA = "GF";
   public static final String GUYANA = "GY";
   public static final String PARAGUAY = "PY";
   public static final String PERU = "PE";
   public static final String SURINAME = "SR";
   public static final String URUGUAY = "UY";
   public static final String VENEZUELA = "VE";

   public static final String BAHRAIN = "BH";
   public static final String BOUVET_ISLANDS = "BV";
   public static final String BRITISH_INDIAN_OCEAN_TERRITORY = "IO";
   public static final String CHRISTMAS_ISLANDS = "CX";
   public static final String COCOS_KEELING_ISLANDS = "CC";
   public static final String COOK_ISLAND = "CK";
   public static final String EAST_TIMOR = "TP";
   public static final String FRENCH_SOUTHERN_TERRITORIES = "TF";
   public static final String HEARD_AND_MCDONALD_ISLANDS = "HM";
   public static final String MAURITIUS = "MU";
   public static final String MONACO = "MC";
   public static final String MONTSERRAT = "MS";
   public static final String MYANMAR = "MM";
   public static final String NIUE = "NU";
   public static final String NORFOLK_ISLAND = "NF";
   public static final String SAMOA = "WS";
   public static final String SAN_MARINO = "SM";
   public static final String ST_PIERRE_AND_MIQUELON = "PM";
   public static final String TOKELAU = "TK";
   /**
    * getCountry("UM") returns "UNITED STATES MINOR OUTLYING ISLANDS" and the numeric lookup
    * returns "581". This key is separate from UNITED_STATES ("US"), and nothing in this class
    * groups territories under a parent code.
    */
   public static final String UNITED_STATES_MINOR_OUTLYING_ISLANDS = "UM";
   public static final String WALLIS_AND_FUTUNA_ISLANDS = "WF";


    /**
     * The constants from here down are declared last and are also tested last in both chains. A
     * lookup of "AO" is compared with every earlier constant first, so placement affects only the
     * number of comparisons, not the result, as long as values stay distinct.
     */
    public static final String ANGOLA = "AO";
    public static final String BOSNIA_AND_HERZEGOWINA = "BA";
    public static final String CUBA = "CU";
    public static final String ISLAMIC_REPUBLIC_OF_IRAN = "IR";
    public static final String IRAQ = "IQ";
    /**
     * DEMOCRATIC_PEOPLES_REPUBLIC_OF_KOREA ("KP") and REPUBLIC_OF_KOREA ("KR") differ by one
     * letter but have separate branches. "KP" gives "408" and "KR" gives "410" from the numeric
     * lookup.
     */
    public static final String DEMOCRATIC_PEOPLES_REPUBLIC_OF_KOREA = "KP";
    public static final String LIBYAN_ARAB_JAMAHIRIYA = "LY";
    public static final String RWANDA = "RW";
    /**
     * This is the last branch in both chains: any code not matched above is compared with "GS"
     * last, just before the final null. "GS" itself returns "SOUTH GEORGIA AND THE SOUTH SANDWICH
     * ISLANDS" and "239".
     */
    public static final String SOUTH_GEORGIA_AND_THE_SOUTH_SANDWICH_ISLANDS = "GS";
    /**
     * DEMOCRATIC_REPUBLIC_OF_THE_CONGO has no branch of its own. It is matched inside the ZAIRE
     * condition of each lookup, so getCountry("CD") and getCountry("ZR") return the same string,
     * and both numeric lookups return "180".
     */
    public static final String DEMOCRATIC_REPUBLIC_OF_THE_CONGO = "CD";


    // return the country name for the specified 2 character country code, or null if unknown

    public static String getCountry(String countryCode) {
        // intern() returns the single pooled String with this text. Because the constants are
        // compile-time literals, they already are that pooled instance, so the == tests below
        // behave like equals(). Without this call, a code built at runtime (for example by
        // substring or by reading input) would be a different object, every branch would fail, and
        // even "FR" would give null. A null argument throws NullPointerException here before any
        // branch runs, and text that matches no constant is still added to the string pool as a
        // side effect.
        final String ctry = countryCode.intern();

        // Branches are tested top to bottom and the first match returns, so a lookup costs one
        // reference comparison per branch passed; an unknown code such as "XX" goes through every
        // branch before reaching the final null. For example, "DZ" interns to the same object as
        // ALGERIA, the very first test succeeds and "ALGERIA" is returned. Matching is exact and
        // case-sensitive, so "dz" returns null.
        if (ctry == CountryCodes.ALGERIA) return "ALGERIA";
        else if (ctry == CountryCodes.BENIN) return "BENIN";
        else if (ctry == CountryCodes.BOTSWANA) return "BOTSWANA";
        else if (ctry == CountryCodes.BURKINA_FASO) return "BURKINA FASO";
        else if (ctry == CountryCodes.BURUNDI) return "BURUNDI";
        else if (ctry == CountryCodes.CAMEROON) return "CAMEROON";
        else if (ctry == CountryCodes.CAPE_VERDE) return "CAPE VERDE";
        else if (ctry == CountryCodes.CENTRAL_AFRICAN_REPUBLIC) return "CENTRAL AFRICAN REPUBLIC";
        else if (ctry == CountryCodes.CHAD) return "CHAD";
        else if (ctry == CountryCodes.COMOROS) return "COMOROS";
        else if (ctry == CountryCodes.CONGO) return "CONGO";
        else if (ctry == CountryCodes.COTE_DIVOIRE) return "COTE DIVOIRE";
        else if (ctry == CountryCodes.DJIBOUTI) return "DJIBOUTI";
        else if (ctry == CountryCodes.EGYPT) return "EGYPT";
        else if (ctry == CountryCodes.EQUATORIAL_GUINEA) return "EQUATORIAL GUINEA";
        else if (ctry == CountryCodes.ERITREA) return "ERITREA";
        else if (ctry == CountryCodes.ETHIOPIA) return "ETHIOPIA";
        else if (ctry == CountryCodes.GABON) return "GABON";
        else if (ctry == CountryCodes.GAMBIA) return "GAMBIA";
        else if (ctry == CountryCodes.GHANA) return "GHANA";
        else if (ctry == CountryCodes.GUINEA) return "GUINEA";
        else if (ctry == CountryCodes.GUINEA_BISSAU) return "GUINEA BISSAU";
        else if (ctry == CountryCodes.KENYA) return "KENYA";
        else if (ctry == CountryCodes.LESOTHO) return "LESOTHO";
        else if (ctry == CountryCodes.LIBERIA) return "LIBERIA";
        else if (ctry == CountryCodes.MADAGASCAR) return "MADAGASCAR";
        else if (ctry == CountryCodes.MALAWI) return "MALAWI";
        else if (ctry == CountryCodes.MALI) return "MALI";
        else if (ctry == CountryCodes.MAURITANIA) return "MAURITANIA";
        else if (ctry == CountryCodes.MAYOTTE) return "MAYOTTE";
        else if (ctry == CountryCodes.MOROCCO) return "MOROCCO";
        else if (ctry == CountryCodes.MOZAMBIQUE) return "MOZAMBIQUE";
        else if (ctry == CountryCodes.NAMIBIA) return "NAMIBIA";
        else if (ctry == CountryCodes.NIGER) return "NIGER";
        else if (ctry == CountryCodes.NIGERIA) return "NIGERIA";
        else if (ctry == CountryCodes.REUNION) return "REUNION";
        else if (ctry == CountryCodes.SAO_TOME_AND_PRINCIPE) return "SAO TOME AND PRINCIPE";
        else if (ctry == CountryCodes.SENEGAL) return "SENEGAL";
        else if (ctry == CountryCodes.SIERRA_LEONE) return "SIERRA LEONE";
        else if (ctry == CountryCodes.SOMALIA) return "SOMALIA";
        else if (ctry == CountryCodes.SOUTH_AFRICA) return "SOUTH AFRICA";
        else if (ctry == CountryCodes.ST_HELENA) return "ST HELENA";
        else if (ctry == CountryCodes.SUDAN) return "SUDAN";
        else if (ctry == CountryCodes.SWAZILAND) return "SWAZILAND";
        else if (ctry == CountryCodes.TANZANIA) return "TANZANIA";
        else if (ctry == CountryCodes.TOGO) return "TOGO";
        else if (ctry == CountryCodes.TUNISIA) return "TUNISIA";
        else if (ctry == CountryCodes.UGANDA) return "UGANDA";
        else if (ctry == CountryCodes.WESTERN_SAHARA) return "WESTERN SAHARA";
        else if (ctry == CountryCodes.ZAIRE || ctry == CountryCodes.DEMOCRATIC_REPUBLIC_OF_THE_CONGO) return "DEMOCRATIC REPUBLIC OF THE CONGO";
        else if (ctry == CountryCodes.ZAMBIA) return "ZAMBIA";
        else if (ctry == CountryCodes.ZIMBABWE) return "ZIMBABWE";
        else if (ctry == CountryCodes.ANTARCTICA) return "ANTARCTICA";
        else if (ctry == CountryCodes.AFGHANISTAN) return "AFGHANISTAN";
        else if (ctry == CountryCodes.BANGLADESH) return "BANGLADESH";
        else if (ctry == CountryCodes.BHUTAN) return "BHUTAN";
        else if (ctry == CountryCodes.BRUNEI) return "BRUNEI DARUSSALAM";
        else if (ctry == CountryCodes.CAMBODIA) return "CAMBODIA";
        else if (ctry == CountryCodes.CHINA) return "CHINA";
        else if (ctry == CountryCodes.HONG_KONG) return "HONG KONG";
        else if (ctry == CountryCodes.INDIA) return "INDIA";
        else if (ctry == CountryCodes.INDONESIA) return "INDONESIA";
        else if (ctry == CountryCodes.JAPAN) return "JAPAN";
        else if (ctry == CountryCodes.KAZAKHSTAN) return "KAZAKHSTAN";
        else if (ctry == CountryCodes.KYRGYZSTAN) return "KYRGYZSTAN";
        else if (ctry == CountryCodes.LAOS) return "LAOS";
        else if (ctry == CountryCodes.MACAU) return "MACAU";
        else if (ctry == CountryCodes.MALAYSIA) return "MALAYSIA";
        else if (ctry == CountryCodes.MALDIVES) return "MALDIVES";
        else if (ctry == CountryCodes.MONGOLIA) return "MONGOLIA";
        else if (ctry == CountryCodes.NEPAL) return "NEPAL";
        else if (ctry == CountryCodes.PAKISTAN) return "PAKISTAN";
        else if (ctry == CountryCodes.PHILIPPINES) return "PHILIPPINES";
        else if (ctry == CountryCodes.REPUBLIC_OF_KOREA) return "REPUBLIC OF KOREA";
        else if (ctry == CountryCodes.RUSSIA) return "RUSSIAN FEDERATION";
        else if (ctry == CountryCodes.SEYCHELLES) return "SEYCHELLES";
        else if (ctry == CountryCodes.SINGAPORE) return "SINGAPORE";
        else if (ctry == CountryCodes.SRI_LANKA) return "SRI LANKA";
        else if (ctry == CountryCodes.TAIWAN) return "TAIWAN";
        else if (ctry == CountryCodes.TAJIKISTAN) return "TAJIKISTAN";
        else if (ctry == CountryCodes.THAILAND) return "THAILAND";
        else if (ctry == CountryCodes.TURKMENISTAN) return "TURKMENISTAN";
        else if (ctry == CountryCodes.UZBEKISTAN) return "UZBEKISTAN";
        else if (ctry == CountryCodes.VIETNAM) return "VIET NAM";
        else if (ctry == CountryCodes.AMERICAN_SAMOA) return "AMERICAN SAMOA";
        else if (ctry == CountryCodes.AUSTRALIA) return "AUSTRALIA";
        else if (ctry == CountryCodes.FEDERATED_STATES_OF_MICRONESIA) return "FEDERATED STATES OF MICRONESIA";
        else if (ctry == CountryCodes.FIJI) return "FIJI";
        else if (ctry == CountryCodes.FRENCH_POLYNESIA) return "FRENCH POLYNESIA";
        else if (ctry == CountryCodes.GUAM) return "GUAM";
        else if (ctry == CountryCodes.KIRIBATI) return "KIRIBATI";
        else if (ctry == CountryCodes.MARSHALL_ISLANDS) return "MARSHALL ISLANDS";
        else if (ctry == CountryCodes.NAURU) return "NAURU";
        else if (ctry == CountryCodes.NEW_CALEDONIA) return "NEW CALEDONIA";
        else if (ctry == CountryCodes.NEW_ZEALAND) return "NEW ZEALAND";
        else if (ctry == CountryCodes.NORTHERN_MARIANA_ISLANDS) return "NORTHERN MARIANA ISLANDS";
        else if (ctry == CountryCodes.PALAU) return "PALAU";
        else if (ctry == CountryCodes.PAPUA_NEW_GUINEA) return "PAPUA NEW GUINEA";
        else if (ctry == CountryCodes.PITCAIRN) return "PITCAIRN";
        else if (ctry == CountryCodes.SOLOMON_ISLANDS) return "SOLOMON ISLANDS";
        else if (ctry == CountryCodes.TONGA) return "TONGA";
        else if (ctry == CountryCodes.TUVALU) return "TUVALU";
        else if (ctry == CountryCodes.VANUATU) return "VANUATU";
        else if (ctry == CountryCodes.ANGUILLA) return "ANGUILLA";
        else if (ctry == CountryCodes.ANTIGUA_AND_BARBUDA) return "ANTIGUA AND BARBUDA";
        else if (ctry == CountryCodes.ARUBA) return "ARUBA";
        else if (ctry == CountryCodes.BAHAMAS) return "BAHAMAS";
        else if (ctry == CountryCodes.BARBADOS) return "BARBADOS";
        else if (ctry == CountryCodes.BERMUDA) return "BERMUDA";
        else if (ctry == CountryCodes.CAYMAN_ISLANDS) return "CAYMAN ISLANDS";
        else if (ctry == CountryCodes.DOMINICA) return "DOMINICA";
        else if (ctry == CountryCodes.DOMINICAN_REPUBLIC) return "DOMINICAN REPUBLIC";
        else if (ctry == CountryCodes.GRENADA) return "GRENADA";
        else if (ctry == CountryCodes.GUADELOUPE) return "GUADELOUPE";
        else if (ctry == CountryCodes.HAITI) return "HAITI";
        else if (ctry == CountryCodes.JAMAICA) return "JAMAICA";
        else if (ctry == CountryCodes.MARTINIQUE) return "MARTINIQUE";
        else if (ctry == CountryCodes.NETHERLANDS_ANTILLES) return "NETHERLANDS ANTILLES";
        else if (ctry == CountryCodes.PUERTO_RICO) return "PUERTO RICO";
        else if (ctry == CountryCodes.ST_KITTS_AND_NEVIS) return "ST KITTS AND NEVIS";
        else if (ctry == CountryCodes.ST_LUCIA) return "ST LUCIA";
        else if (ctry == CountryCodes.ST_VINCENT_AND_THE_GRENADINES) return "ST VINCENT AND THE GRENADINES";
        else if (ctry == CountryCodes.TRINIDAD_AND_TOBAGO) return "TRINIDAD AND TOBAGO";
        else if (ctry == CountryCodes.TURKS_AND_CAICOS_ISLANDS) return "TURKS AND CAICOS ISLANDS";
        else if (ctry == CountryCodes.VIRGIN_ISLANDS_BRITISH) return "VIRGIN ISLANDS BRITISH";
        else if (ctry == CountryCodes.VIRGIN_ISLANDS_USA) return "VIRGIN ISLANDS USA";
        else if (ctry == CountryCodes.BELIZE) return "BELIZE";
        else if (ctry == CountryCodes.COSTA_RICA) return "COSTA RICA";
        else if (ctry == CountryCodes.EL_SALVADOR) return "EL SALVADOR";
        else if (ctry == CountryCodes.GUATEMALA) return "GUATEMALA";
        else if (ctry == CountryCodes.HONDURAS) return "HONDURAS";
        else if (ctry == CountryCodes.NICARAGUA) return "NICARAGUA";
        else if (ctry == CountryCodes.PANAMA) return "PANAMA";
        else if (ctry == CountryCodes.ALBANIA) return "ALBANIA";
        else if (ctry == CountryCodes.ANDORRA) return "ANDORRA";
        else if (ctry == CountryCodes.ARMENIA) return "ARMENIA";
        else if (ctry == CountryCodes.AUSTRIA) return "AUSTRIA";
        else if (ctry == CountryCodes.AZERBAIJAN) return "AZERBAIJAN";
        else if (ctry == CountryCodes.BELARUS) return "BELARUS";
        else if (ctry == CountryCodes.BELGIUM) return "BELGIUM";
        else if (ctry == CountryCodes.BULGARIA) return "BULGARIA";
        else if (ctry == CountryCodes.CROATIA) return "CROATIA";
        else if (ctry == CountryCodes.CYPRUS) return "CYPRUS";
        else if (ctry == CountryCodes.CZECH_REPUBLIC) return "CZECH REPUBLIC";
        else if (ctry == CountryCodes.DENMARK) return "DENMARK";
        else if (ctry == CountryCodes.ESTONIA) return "ESTONIA";
        else if (ctry == CountryCodes.FAROE_ISLANDS) return "FAROE ISLANDS";
        else if (ctry == CountryCodes.FINLAND) return "FINLAND";
        else if (ctry == CountryCodes.FRANCE) return "FRANCE";
        else if (ctry == CountryCodes.GEORGIA) return "GEORGIA";
        else if (ctry == CountryCodes.GERMANY) return "GERMANY";
        else if (ctry == CountryCodes.GIBRALTAR) return "GIBRALTAR";
        else if (ctry == CountryCodes.GREECE) return "GREECE";
        else if (ctry == CountryCodes.GREENLAND) return "GREENLAND";
        else if (ctry == CountryCodes.HUNGARY) return "HUNGARY";
        else if (ctry == CountryCodes.ICELAND) return "ICELAND";
        else if (ctry == CountryCodes.IRELAND) return "IRELAND";
        else if (ctry == CountryCodes.ITALY) return "ITALY";
        else if (ctry == CountryCodes.LATVIA) return "LATVIA";
        else if (ctry == CountryCodes.LIECHTENSTEIN) return "LIECHTENSTEIN";
        else if (ctry == CountryCodes.LITHUANIA) return "LITHUANIA";
        else if (ctry == CountryCodes.LUXEMBOURG) return "LUXEMBOURG";
        else if (ctry == CountryCodes.MALTA) return "MALTA";
        else if (ctry == CountryCodes.METROPOLITAN_FRANCE) return "METROPOLITAN FRANCE";
        else if (ctry == CountryCodes.MOLDOVA) return "MOLDOVA";
        else if (ctry == CountryCodes.NETHERLANDS) return "NETHERLANDS";
        else if (ctry == CountryCodes.NORWAY) return "NORWAY";
        else if (ctry == CountryCodes.POLAND) return "POLAND";
        else if (ctry == CountryCodes.PORTUGAL) return "PORTUGAL";
        else if (ctry == CountryCodes.ROMANIA) return "ROMANIA";
        else if (ctry == CountryCodes.SLOVAKIA) return "SLOVAKIA";
        else if (ctry == CountryCodes.SLOVENIA) return "SLOVENIA";
        else if (ctry == CountryCodes.SPAIN) return "SPAIN";
        else if (ctry == CountryCodes.SVALBARD_AND_JAN_MAYEN_ISLANDS) return "SVALBARD AND JAN MAYEN ISLANDS";
        else if (ctry == CountryCodes.SWEDEN) return "SWEDEN";
        else if (ctry == CountryCodes.SWITZERLAND) return "SWITZERLAND";
        else if (ctry == CountryCodes.REPUBLIC_OF_MACEDONIA) return "REPUBLIC OF MACEDONIA";
        else if (ctry == CountryCodes.TURKEY) return "TURKEY";
        else if (ctry == CountryCodes.UKRAINE) return "UKRAINE";
        else if (ctry == CountryCodes.UNITED_KINGDOM) return "UNITED KINGDOM";
        else if (ctry == CountryCodes.VATICAN_CITY) return "VATICAN CITY STATE";
        else if (ctry == CountryCodes.YUGOSLAVIA) return "YUGOSLAVIA";
        else if (ctry == CountryCodes.ISRAEL) return "ISRAEL";
        else if (ctry == CountryCodes.JORDAN) return "JORDAN";
        else if (ctry == CountryCodes.KUWAIT) return "KUWAIT";
        else if (ctry == CountryCodes.LEBANON) return "LEBANON";
        else if (ctry == CountryCodes.OMAN) return "OMAN";
        else if (ctry == CountryCodes.QATAR) return "QATAR";
        else if (ctry == CountryCodes.SAUDI_ARABIA) return "SAUDI ARABIA";
        else if (ctry == CountryCodes.SYRIA) return "SYRIA";
        else if (ctry == CountryCodes.UNITED_ARAB_EMIRATES) return "UNITED ARAB EMIRATES";
        else if (ctry == CountryCodes.YEMEN) return "YEMEN";
        else if (ctry == CountryCodes.CANADA) return "CANADA";
        else if (ctry == CountryCodes.MEXICO) return "MEXICO";
        else if (ctry == CountryCodes.UNITED_STATES) return "UNITED STATES OF AMERICA";
        else if (ctry == CountryCodes.ARGENTINA) return "ARGENTINA";
        else if (ctry == CountryCodes.BOLIVIA) return "BOLIVIA";
        else if (ctry == CountryCodes.BRAZIL) return "BRAZIL";
        else if (ctry == CountryCodes.CHILE) return "CHILE";
        else if (ctry == CountryCodes.COLOMBIA) return "COLOMBIA";
        else if (ctry == CountryCodes.EQUADOR) return "EQUADOR";
        else if (ctry == CountryCodes.FALKLAND_ISLANDS) return "FALKLAND ISLANDS";
        else if (ctry == CountryCodes.FRENCH_GUIANA) return "FRENCH GUIANA";
        else if (ctry == CountryCodes.GUYANA) return "GUYANA";
        else if (ctry == CountryCodes.PARAGUAY) return "PARAGUAY";
        else if (ctry == CountryCodes.PERU) return "PERU";
        else if (ctry == CountryCodes.SURINAME) return "SURINAME";
        else if (ctry == CountryCodes.URUGUAY) return "URUGUAY";
        else if (ctry == CountryCodes.VENEZUELA) return "VENEZUELA";
        else if (ctry == CountryCodes.BAHRAIN) return "BAHRAIN";
        else if (ctry == CountryCodes.BOUVET_ISLANDS) return "BOUVET ISLANDS";
        else if (ctry == CountryCodes.BRITISH_INDIAN_OCEAN_TERRITORY) return "BRITISH INDIAN OCEAN TERRITORY";
        else if (ctry == CountryCodes.CHRISTMAS_ISLANDS) return "CHRISTMAS ISLANDS";
        else if (ctry == CountryCodes.COCOS_KEELING_ISLANDS) return "COCOS KEELING ISLANDS";
        else if (ctry == CountryCodes.COOK_ISLAND) return "COOK ISLAND";
        else if (ctry == CountryCodes.EAST_TIMOR) return "EAST TIMOR";
        else if (ctry == CountryCodes.FRENCH_SOUTHERN_TERRITORIES) return "FRENCH SOUTHERN TERRITORIES";
        else if (ctry == CountryCodes.HEARD_AND_MCDONALD_ISLANDS) return "HEARD AND MCDONALD ISLANDS";
        else if (ctry == CountryCodes.MAURITIUS) return "MAURITIUS";
        else if (ctry == CountryCodes.MONACO) return "MONACO";
        else if (ctry == CountryCodes.MONTSERRAT) return "MONTSERRAT";
        else if (ctry == CountryCodes.MYANMAR) return "MYANMAR";
        else if (ctry == CountryCodes.NIUE) return "NIUE";
        else if (ctry == CountryCodes.NORFOLK_ISLAND) return "NORFOLK ISLAND";
        else if (ctry == CountryCodes.SAMOA) return "SAMOA";
        else if (ctry == CountryCodes.SAN_MARINO) return "SAN MARINO";
        else if (ctry == CountryCodes.ST_PIERRE_AND_MIQUELON) return "ST PIERRE AND MIQUELON";
        else if (ctry == CountryCodes.TOKELAU) return "TOKELAU";
        else if (ctry == CountryCodes.UNITED_STATES_MINOR_OUTLYING_ISLANDS) return "UNITED STATES MINOR OUTLYING ISLANDS";
        else if (ctry == CountryCodes.WALLIS_AND_FUTUNA_ISLANDS) return "WALLIS AND FUTUNA ISLANDS";
        else if (ctry == CountryCodes.ANGOLA) return "ANGOLA";
        else if (ctry == CountryCodes.BOSNIA_AND_HERZEGOWINA) return "BOSNIA AND HERZEGOWINA";
        else if (ctry == CountryCodes.CUBA) return "CUBA";
        else if (ctry == CountryCodes.ISLAMIC_REPUBLIC_OF_IRAN) return "ISLAMIC REPUBLIC OF IRAN";
        else if (ctry == CountryCodes.IRAQ) return "IRAQ";
        else if (ctry == CountryCodes.DEMOCRATIC_PEOPLES_REPUBLIC_OF_KOREA) return "DEMOCRATIC PEOPLES REPUBLIC OF KOREA";
        else if (ctry == CountryCodes.LIBYAN_ARAB_JAMAHIRIYA) return "LIBYAN ARAB JAMAHIRIYA";
        else if (ctry == CountryCodes.RWANDA) return "RWANDA";
        else if (ctry == CountryCodes.SOUTH_GEORGIA_AND_THE_SOUTH_SANDWICH_ISLANDS) return "SOUTH GEORGIA AND THE SOUTH SANDWICH ISLANDS";
        else
            return null;
    }

    // get 3 digit UN numeric code for the specified 2 character country code

    public static String getNumericCountryCode (String twoCharacterCountryCode) {
        // This interns for the same reason as getCountry, so both lookups accept codes assembled
        // at runtime and both throw NullPointerException on a null argument. The two methods keep
        // separate chains and share nothing but the constants, so a code given a branch in one
        // method but not the other gets a result from the first and null from the second.
        final String ctry = twoCharacterCountryCode.intern();

        // The numeric code comes back as a three-character String with its leading zeros: "DZ"
        // gives "012", whereas Integer.parseInt on that result gives 12 and loses the padding.
        // Branches follow the same order as getCountry. Anything matching no branch, including
        // lowercase or padded input, returns null, so callers must check for null before using the
        // result as a number or a fixed-width field.
        if (ctry == CountryCodes.ALGERIA) return "012";
        else if (ctry == CountryCodes.BENIN) return "204";
        else if (ctry == CountryCodes.BOTSWANA) return "072";
        else if (ctry == CountryCodes.BURKINA_FASO) return "854";
        else if (ctry == CountryCodes.BURUNDI) return "108";
        else if (ctry == CountryCodes.CAMEROON) return "120";
        else if (ctry == CountryCodes.CAPE_VERDE) return "132";
        else if (ctry == CountryCodes.CENTRAL_AFRICAN_REPUBLIC) return "140";
        else if (ctry == CountryCodes.CHAD) return "148";
        else if (ctry == CountryCodes.COMOROS) return "174";
        else if (ctry == CountryCodes.CONGO) return "178";
        else if (ctry == CountryCodes.COTE_DIVOIRE) return "384";
        else if (ctry == CountryCodes.DJIBOUTI) return "262";
        else if (ctry == CountryCodes.EGYPT) return "818";
        else if (ctry == CountryCodes.EQUATORIAL_GUINEA) return "226";
        else if (ctry == CountryCodes.ERITREA) return "232";
        else if (ctry == CountryCodes.ETHIOPIA) return "231";
        else if (ctry == CountryCodes.GABON) return "266";
        else if (ctry == CountryCodes.GAMBIA) return "270";
        else if (ctry == CountryCodes.GHANA) return "288";
        else if (ctry == CountryCodes.GUINEA) return "324";
        else if (ctry == CountryCodes.GUINEA_BISSAU) return "624";
        else if (ctry == CountryCodes.KENYA) return "404";
        else if (ctry == CountryCodes.LESOTHO) return "426";
        else if (ctry == CountryCodes.LIBERIA) return "430";
        else if (ctry == CountryCodes.MADAGASCAR) return "450";
        else if (ctry == CountryCodes.MALAWI) return "454";
        else if (ctry == CountryCodes.MALI) return "466";
        else if (ctry == CountryCodes.MAURITANIA) return "478";
        else if (ctry == CountryCodes.MAYOTTE) return "175";
        else if (ctry == CountryCodes.MOROCCO) return "504";
        else if (ctry == CountryCodes.MOZAMBIQUE) return "508";
        else if (ctry == CountryCodes.NAMIBIA) return "516";
        else if (ctry == CountryCodes.NIGER) return "562";
        else if (ctry == CountryCodes.NIGERIA) return "566";
        else if (ctry == CountryCodes.REUNION) return "638";
        else if (ctry == CountryCodes.SAO_TOME_AND_PRINCIPE) return "678";
        else if (ctry == CountryCodes.SENEGAL) return "686";
        else if (ctry == CountryCodes.SIERRA_LEONE) return "694";
        else if (ctry == CountryCodes.SOMALIA) return "706";
        else if (ctry == CountryCodes.SOUTH_AFRICA) return "710";
        else if (ctry == CountryCodes.ST_HELENA) return "654";
        else if (ctry == CountryCodes.SUDAN) return "736";
        else if (ctry == CountryCodes.SWAZILAND) return "748";
        else if (ctry == CountryCodes.TANZANIA) return "834";
        else if (ctry == CountryCodes.TOGO) return "768";
        else if (ctry == CountryCodes.TUNISIA) return "788";
        else if (ctry == CountryCodes.UGANDA) return "800";
        else if (ctry == CountryCodes.WESTERN_SAHARA) return "732";
        else if (ctry == CountryCodes.ZAIRE || ctry == CountryCodes.DEMOCRATIC_REPUBLIC_OF_THE_CONGO) return "180";
        else if (ctry == CountryCodes.ZAMBIA) return "894";
        else if (ctry == CountryCodes.ZIMBABWE) return "716";
        else if (ctry == CountryCodes.ANTARCTICA) return "010";
        else if (ctry == CountryCodes.AFGHANISTAN) return "004";
        else if (ctry == CountryCodes.BANGLADESH) return "050";
        else if (ctry == CountryCodes.BHUTAN) return "064";
        else if (ctry == CountryCodes.BRUNEI) return "096";
        else if (ctry == CountryCodes.CAMBODIA) return "116";
        else if (ctry == CountryCodes.CHINA) return "156";
        else if (ctry == CountryCodes.HONG_KONG) return "344";
        else if (ctry == CountryCodes.INDIA) return "356";
        else if (ctry == CountryCodes.INDONESIA) return "360";
        else if (ctry == CountryCodes.JAPAN) return "392";
        else if (ctry == CountryCodes.KAZAKHSTAN) return "398";
        else if (ctry == CountryCodes.KYRGYZSTAN) return "417";
        else if (ctry == CountryCodes.LAOS) return "418";
        else if (ctry == CountryCodes.MACAU) return "446";
        else if (ctry == CountryCodes.MALAYSIA) return "458";
        else if (ctry == CountryCodes.MALDIVES) return "462";
        else if (ctry == CountryCodes.MONGOLIA) return "496";
        else if (ctry == CountryCodes.NEPAL) return "524";
        else if (ctry == CountryCodes.PAKISTAN) return "586";
        else if (ctry == CountryCodes.PHILIPPINES) return "608";
        else if (ctry == CountryCodes.REPUBLIC_OF_KOREA) return "410";
        else if (ctry == CountryCodes.RUSSIA) return "643";
        else if (ctry == CountryCodes.SEYCHELLES) return "690";
        else if (ctry == CountryCodes.SINGAPORE) return "702";
        else if (ctry == CountryCodes.SRI_LANKA) return "144";
        else if (ctry == CountryCodes.TAIWAN) return "158";
        else if (ctry == CountryCodes.TAJIKISTAN) return "762";
        else if (ctry == CountryCodes.THAILAND) return "764";
        else if (ctry == CountryCodes.TURKMENISTAN) return "795";
        else if (ctry == CountryCodes.UZBEKISTAN) return "860";
        else if (ctry == CountryCodes.VIETNAM) return "704";
        else if (ctry == CountryCodes.AMERICAN_SAMOA) return "016";
        else if (ctry == CountryCodes.AUSTRALIA) return "036";
        else if (ctry == CountryCodes.FEDERATED_STATES_OF_MICRONESIA) return "583";
        else if (ctry == CountryCodes.FIJI) return "242";
        else if (ctry == CountryCodes.FRENCH_POLYNESIA) return "258";
        else if (ctry == CountryCodes.GUAM) return "316";
        else if (ctry == CountryCodes.KIRIBATI) return "296";
        else if (ctry == CountryCodes.MARSHALL_ISLANDS) return "584";
        else if (ctry == CountryCodes.NAURU) return "520";
        else if (ctry == CountryCodes.NEW_CALEDONIA) return "540";
        else if (ctry == CountryCodes.NEW_ZEALAND) return "554";
        else if (ctry == CountryCodes.NORTHERN_MARIANA_ISLANDS) return "580";
        else if (ctry == CountryCodes.PALAU) return "585";
        else if (ctry == CountryCodes.PAPUA_NEW_GUINEA) return "598";
        else if (ctry == CountryCodes.PITCAIRN) return "612";
        else if (ctry == CountryCodes.SOLOMON_ISLANDS) return "090";
        else if (ctry == CountryCodes.TONGA) return "776";
        else if (ctry == CountryCodes.TUVALU) return "798";
        else if (ctry == CountryCodes.VANUATU) return "548";
        else if (ctry == CountryCodes.ANGUILLA) return "660";
        else if (ctry == CountryCodes.ANTIGUA_AND_BARBUDA) return "028";
        else if (ctry == CountryCodes.ARUBA) return "533";
        else if (ctry == CountryCodes.BAHAMAS) return "044";
        else if (ctry == CountryCodes.BARBADOS) return "052";
        else if (ctry == CountryCodes.BERMUDA) return "060";
        else if (ctry == CountryCodes.CAYMAN_ISLANDS) return "136";
        else if (ctry == CountryCodes.DOMINICA) return "212";
        else if (ctry == CountryCodes.DOMINICAN_REPUBLIC) return "214";
        else if (ctry == CountryCodes.GRENADA) return "308";
        else if (ctry == CountryCodes.GUADELOUPE) return "312";
        else if (ctry == CountryCodes.HAITI) return "332";
        else if (ctry == CountryCodes.JAMAICA) return "388";
        else if (ctry == CountryCodes.MARTINIQUE) return "474";
        else if (ctry == CountryCodes.NETHERLANDS_ANTILLES) return "530";
        else if (ctry == CountryCodes.PUERTO_RICO) return "630";
        else if (ctry == CountryCodes.ST_KITTS_AND_NEVIS) return "659";
        else if (ctry == CountryCodes.ST_LUCIA) return "662";
        else if (ctry == CountryCodes.ST_VINCENT_AND_THE_GRENADINES) return "670";
        else if (ctry == CountryCodes.TRINIDAD_AND_TOBAGO) return "780";
        else if (ctry == CountryCodes.TURKS_AND_CAICOS_ISLANDS) return "796";
        else if (ctry == CountryCodes.VIRGIN_ISLANDS_BRITISH) return "092";
        else if (ctry == CountryCodes.VIRGIN_ISLANDS_USA) return "850";
        else if (ctry == CountryCodes.BELIZE) return "084";
        else if (ctry == CountryCodes.COSTA_RICA) return "188";
        else if (ctry == CountryCodes.EL_SALVADOR) return "222";
        else if (ctry == CountryCodes.GUATEMALA) return "320";
        else if (ctry == CountryCodes.HONDURAS) return "340";
        else if (ctry == CountryCodes.NICARAGUA) return "558";
        else if (ctry == CountryCodes.PANAMA) return "591";
        else if (ctry == CountryCodes.ALBANIA) return "008";
        else if (ctry == CountryCodes.ANDORRA) return "020";
        else if (ctry == CountryCodes.ARMENIA) return "051";
        else if (ctry == CountryCodes.AUSTRIA) return "040";
        else if (ctry == CountryCodes.AZERBAIJAN) return "031";
        else if (ctry == CountryCodes.BELARUS) return "112";
        else if (ctry == CountryCodes.BELGIUM) return "056";
        else if (ctry == CountryCodes.BULGARIA) return "100";
        else if (ctry == CountryCodes.CROATIA) return "191";
        else if (ctry == CountryCodes.CYPRUS) return "196";
        else if (ctry == CountryCodes.CZECH_REPUBLIC) return "203";
        else if (ctry == CountryCodes.DENMARK) return "208";
        else if (ctry == CountryCodes.ESTONIA) return "233";
        else if (ctry == CountryCodes.FAROE_ISLANDS) return "234";
        else if (ctry == CountryCodes.FINLAND) return "246";
        else if (ctry == CountryCodes.FRANCE) return "250";
        else if (ctry == CountryCodes.GEORGIA) return "268";
        else if (ctry == CountryCodes.GERMANY) return "276";
        else if (ctry == CountryCodes.GIBRALTAR) return "292";
        else if (ctry == CountryCodes.GREECE) return "300";
        else if (ctry == CountryCodes.GREENLAND) return "304";
        else if (ctry == CountryCodes.HUNGARY) return "348";
        else if (ctry == CountryCodes.ICELAND) return "352";
        else if (ctry == CountryCodes.IRELAND) return "372";
        else if (ctry == CountryCodes.ITALY) return "380";
        else if (ctry == CountryCodes.LATVIA) return "428";
        else if (ctry == CountryCodes.LIECHTENSTEIN) return "438";
        else if (ctry == CountryCodes.LITHUANIA) return "440";
        else if (ctry == CountryCodes.LUXEMBOURG) return "442";
        else if (ctry == CountryCodes.MALTA) return "470";
        else if (ctry == CountryCodes.METROPOLITAN_FRANCE) return "249";
        else if (ctry == CountryCodes.MOLDOVA) return "498";
        else if (ctry == CountryCodes.NETHERLANDS) return "528";
        else if (ctry == CountryCodes.NORWAY) return "578";
        else if (ctry == CountryCodes.POLAND) return "616";
        else if (ctry == CountryCodes.PORTUGAL) return "620";
        else if (ctry == CountryCodes.ROMANIA) return "642";
        else if (ctry == CountryCodes.SLOVAKIA) return "703";
        else if (ctry == CountryCodes.SLOVENIA) return "705";
        else if (ctry == CountryCodes.SPAIN) return "724";
        else if (ctry == CountryCodes.SVALBARD_AND_JAN_MAYEN_ISLANDS) return "744";
        else if (ctry == CountryCodes.SWEDEN) return "752";
        else if (ctry == CountryCodes.SWITZERLAND) return "756";
        else if (ctry == CountryCodes.REPUBLIC_OF_MACEDONIA) return "807";
        else if (ctry == CountryCodes.TURKEY) return "792";
        else if (ctry == CountryCodes.UKRAINE) return "804";
        else if (ctry == CountryCodes.UNITED_KINGDOM) return "826";
        else if (ctry == CountryCodes.VATICAN_CITY) return "336";
        else if (ctry == CountryCodes.YUGOSLAVIA) return "891";
        else if (ctry == CountryCodes.ISRAEL) return "376";
        else if (ctry == CountryCodes.JORDAN) return "400";
        else if (ctry == CountryCodes.KUWAIT) return "414";
        else if (ctry == CountryCodes.LEBANON) return "422";
        else if (ctry == CountryCodes.OMAN) return "512";
        else if (ctry == CountryCodes.QATAR) return "634";
        else if (ctry == CountryCodes.SAUDI_ARABIA) return "682";
        else if (ctry == CountryCodes.SYRIA) return "760";
        else if (ctry == CountryCodes.UNITED_ARAB_EMIRATES) return "784";
        else if (ctry == CountryCodes.YEMEN) return "887";
        else if (ctry == CountryCodes.CANADA) return "124";
        else if (ctry == CountryCodes.MEXICO) return "484";
        else if (ctry == CountryCodes.UNITED_STATES) return "840";
        else if (ctry == CountryCodes.ARGENTINA) return "032";
        else if (ctry == CountryCodes.BOLIVIA) return "068";
        else if (ctry == CountryCodes.BRAZIL) return "076";
        else if (ctry == CountryCodes.CHILE) return "152";
        else if (ctry == CountryCodes.COLOMBIA) return "170";
        else if (ctry == CountryCodes.EQUADOR) return "218";
        else if (ctry == CountryCodes.FALKLAND_ISLANDS) return "238";
        else if (ctry == CountryCodes.FRENCH_GUIANA) return "254";
        else if (ctry == CountryCodes.GUYANA) return "328";
        else if (ctry == CountryCodes.PARAGUAY) return "600";
        else if (ctry == CountryCodes.PERU) return "604";
        else if (ctry == CountryCodes.SURINAME) return "740";
        else if (ctry == CountryCodes.URUGUAY) return "858";
        else if (ctry == CountryCodes.VENEZUELA) return "862";
        else if (ctry == CountryCodes.BAHRAIN) return "048";
        else if (ctry == CountryCodes.BOUVET_ISLANDS) return "074";
        else if (ctry == CountryCodes.BRITISH_INDIAN_OCEAN_TERRITORY) return "086";
        else if (ctry == CountryCodes.CHRISTMAS_ISLANDS) return "162";
        else if (ctry == CountryCodes.COCOS_KEELING_ISLANDS) return "166";
        else if (ctry == CountryCodes.COOK_ISLAND) return "184";
        else if (ctry == CountryCodes.EAST_TIMOR) return "626";
        else if (ctry == CountryCodes.FRENCH_SOUTHERN_TERRITORIES) return "260";
        else if (ctry == CountryCodes.HEARD_AND_MCDONALD_ISLANDS) return "334";
        else if (ctry == CountryCodes.MAURITIUS) return "480";
        else if (ctry == CountryCodes.MONACO) return "492";
        else if (ctry == CountryCodes.MONTSERRAT) return "500";
        else if (ctry == CountryCodes.MYANMAR) return "104";
        else if (ctry == CountryCodes.NIUE) return "570";
        else if (ctry == CountryCodes.NORFOLK_ISLAND) return "574";
        else if (ctry == CountryCodes.SAMOA) return "882";
        else if (ctry == CountryCodes.SAN_MARINO) return "674";
        else if (ctry == CountryCodes.ST_PIERRE_AND_MIQUELON) return "666";
        else if (ctry == CountryCodes.TOKELAU) return "772";
        else if (ctry == CountryCodes.UNITED_STATES_MINOR_OUTLYING_ISLANDS) return "581";
        else if (ctry == CountryCodes.WALLIS_AND_FUTUNA_ISLANDS) return "876";
        else if (ctry == CountryCodes.ANGOLA) return "024";
        else if (ctry == CountryCodes.BOSNIA_AND_HERZEGOWINA) return "070";
        else if (ctry == CountryCodes.CUBA) return "192";
        else if (ctry == CountryCodes.ISLAMIC_REPUBLIC_OF_IRAN) return "364";
        else if (ctry == CountryCodes.IRAQ) return "368";
        else if (ctry == CountryCodes.DEMOCRATIC_PEOPLES_REPUBLIC_OF_KOREA) return "408";
        else if (ctry == CountryCodes.LIBYAN_ARAB_JAMAHIRIYA) return "434";
        else if (ctry == CountryCodes.RWANDA) return "646";
        else if (ctry == CountryCodes.SOUTH_GEORGIA_AND_THE_SOUTH_SANDWICH_ISLANDS) return "239";
        else
            return null;

    }

    /*
     * getCountry returns null if not a valid country code; so you can also test:
     * if (Countrycodes.getCountry(country) != null) {
     *    // valid
     * } else {
     *    // not valid
     * }
     */

    public static boolean isValidCountryCode(String countryCode) {
        // Validity is defined purely by getCountry: a code is valid exactly when it has a name
        // branch, and getNumericCountryCode is not consulted. "DE" is true, "de" and "DEU" are
        // false because matching is exact and case-sensitive, and "ZR" and "CD" are both true
        // through their shared branch. A null argument does not return false; it throws
        // NullPointerException from the intern call inside getCountry, so callers that may hold
        // null must test for it first.
        return getCountry(countryCode) != null;
    }

}
