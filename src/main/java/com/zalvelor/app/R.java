package com.zalvelor.app;

public final class R {
  private R() {}

  public static final class array {
    public static int discount_types=0x7f030000;

    public static int offer_types=0x7f030001;

    public static int target_scopes=0x7f030002;

    private array() {}
  }

  public static final class bool {
    public static int is_tablet=0x7f050005;

    private bool() {}
  }

  public static final class color {
    public static int accent_gold=0x7f060019;

    public static int border_primary=0x7f060022;

    public static int brand_accent=0x7f060023;

    public static int brand_bg=0x7f060024;

    public static int brand_dark=0x7f060025;

    public static int brand_surface=0x7f060026;

    public static int card_primary_bg=0x7f060035;

    public static int card_secondary_bg=0x7f060036;

    public static int danger_red=0x7f06003b;

    public static int dashboard_bg_bottom=0x7f06003c;

    public static int dashboard_bg_top=0x7f06003d;

    public static int disabled_bg=0x7f060068;

    public static int disabled_text=0x7f060069;

    public static int divider_primary=0x7f06006a;

    public static int glass_bg=0x7f06006f;

    public static int glass_stroke=0x7f060070;

    public static int glass_surface=0x7f060071;

    public static int glass_white=0x7f060072;

    public static int glass_white_light=0x7f060073;

    public static int gold_highlight=0x7f060074;

    public static int ic_launcher_background=0x7f060077;

    public static int icon_tint_dark=0x7f060078;

    public static int main_bg=0x7f060229;

    public static int primary_action=0x7f060307;

    public static int primary_action_text=0x7f060308;

    public static int secondary_bg=0x7f060313;

    public static int status_paid=0x7f060318;

    public static int status_unpaid=0x7f060319;

    public static int success_green=0x7f06031a;

    public static int text_muted=0x7f060321;

    public static int text_primary=0x7f060322;

    public static int text_secondary=0x7f060323;

    public static int warning_amber=0x7f060326;

    private color() {}
  }

  public static final class dimen {
    public static int content_max_width=0x7f07005f;

    public static int form_max_width=0x7f070097;

    public static int screen_padding=0x7f070319;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg_glass_card=0x7f080079;

    public static int bg_glass_circle=0x7f08007a;

    public static int bg_payment_method_chip=0x7f08007b;

    public static int bg_sticky_bar=0x7f08007c;

    public static int bg_window_watermark=0x7f08007d;

    public static int zalvelor_logo=0x7f080086;

    public static int dashed_line=0x7f080089;

    public static int logo_watermark=0x7f0800a2;

    private drawable() {}
  }

  public static final class id {
    public static int action_adminFragment_to_addonsFragment=0x7f090033;

    public static int action_adminFragment_to_categoryFragment=0x7f090034;

    public static int action_adminFragment_to_inventoryFragment=0x7f090035;

    public static int action_adminFragment_to_kitchenFragment=0x7f090036;

    public static int action_adminFragment_to_loginFragment=0x7f090037;

    public static int action_adminFragment_to_manualBillFragment=0x7f090038;

    public static int action_adminFragment_to_menuFragment=0x7f090039;

    public static int action_adminFragment_to_offersFragment=0x7f09003a;

    public static int action_adminFragment_to_paymentsFragment=0x7f09003b;

    public static int action_adminFragment_to_printerSettingsFragment=0x7f09003c;

    public static int action_adminFragment_to_profileFragment=0x7f09003d;

    public static int action_adminFragment_to_recordsFragment=0x7f09003e;

    public static int action_adminFragment_to_restaurantSettingsFragment=0x7f09003f;

    public static int action_adminFragment_to_tableFragment=0x7f090040;

    public static int action_adminFragment_to_taxSettingsFragment=0x7f090041;

    public static int action_change_printer=0x7f090049;

    public static int action_kitchenFragment_to_loginFragment=0x7f09004e;

    public static int action_loginFragment_to_adminFragment=0x7f09004f;

    public static int action_loginFragment_to_kitchenFragment=0x7f090050;

    public static int action_paymentsFragment_to_billPreviewFragment=0x7f090056;

    public static int action_profileFragment_to_loginFragment=0x7f090057;

    public static int action_recordsFragment_to_billPreviewFragment=0x7f090058;

    public static int addonsFragment=0x7f09005d;

    public static int adminFragment=0x7f09005e;

    public static int billContainer=0x7f090077;

    public static int billLayout=0x7f090078;

    public static int billPreviewFragment=0x7f090079;

    public static int bottomBar=0x7f09007c;

    public static int btnAddonsManagement=0x7f090086;

    public static int btnAllowBackground=0x7f090087;

    public static int btnBack=0x7f090088;

    public static int btnBillSelect=0x7f090089;

    public static int btnBillTest=0x7f09008a;

    public static int btnBusinessRecords=0x7f09008b;

    public static int btnCategoryManagement=0x7f09008c;

    public static int btnClearAll=0x7f09008d;

    public static int btnConfirmPayment=0x7f09008e;

    public static int btnCrashDiagnostics=0x7f09008f;

    public static int btnCreateBill=0x7f090090;

    public static int btnExportCsv=0x7f090091;

    public static int btnInventoryManagement=0x7f090092;

    public static int btnKitchenMonitor=0x7f090093;

    public static int btnKitchenSelect=0x7f090094;

    public static int btnKitchenTest=0x7f090095;

    public static int btnLogin=0x7f090096;

    public static int btnLogout=0x7f090097;

    public static int btnManualBill=0x7f090098;

    public static int btnMenuManagement=0x7f090099;

    public static int btnOffersManagement=0x7f09009a;

    public static int btnPaymentConfirmation=0x7f09009b;

    public static int btnPrinterSettings=0x7f09009c;

    public static int btnProfile=0x7f09009d;

    public static int btnReconnectManual=0x7f09009e;

    public static int btnReportIssue=0x7f09009f;

    public static int btnReprintKot=0x7f0900a0;

    public static int btnRestaurantSettings=0x7f0900a1;

    public static int btnSave=0x7f0900a2;

    public static int btnSelectImage=0x7f0900a3;

    public static int btnServiceSelect=0x7f0900a4;

    public static int btnServiceTest=0x7f0900a5;

    public static int btnTableManagement=0x7f0900a6;

    public static int btnTaxSettings=0x7f0900a7;

    public static int cardCategoryCount=0x7f0900ac;

    public static int cardEmptyState=0x7f0900ad;

    public static int cardMenuCount=0x7f0900ae;

    public static int cardPaymentDot=0x7f0900af;

    public static int cardPendingCount=0x7f0900b0;

    public static int cardProfileHeader=0x7f0900b1;

    public static int cardSettings=0x7f0900b2;

    public static int cardTableCount=0x7f0900b3;

    public static int cardTotalSales=0x7f0900b4;

    public static int categoryChipsContainer=0x7f0900b6;

    public static int categoryFragment=0x7f0900b7;

    public static int categoryScrollView=0x7f0900b8;

    public static int cbActive=0x7f0900b9;

    public static int cbInStock=0x7f0900ba;

    public static int cbIsActive=0x7f0900bb;

    public static int cbIsCustom=0x7f0900bc;

    public static int cbIsDefault=0x7f0900bd;

    public static int cbIsRequired=0x7f0900be;

    public static int cbServicePrinterEnabled=0x7f0900bf;

    public static int cbStackable=0x7f0900c0;

    public static int contentLayout=0x7f0900d9;

    public static int divider1=0x7f0900f9;

    public static int etAddress=0x7f090110;

    public static int etBannerText=0x7f090111;

    public static int etBillFooter=0x7f090112;

    public static int etBuyQty=0x7f090113;

    public static int etCategoryName=0x7f090114;

    public static int etCategoryOrder=0x7f090115;

    public static int etCgstPercentage=0x7f090116;

    public static int etComboPrice=0x7f090117;

    public static int etCouponCode=0x7f090118;

    public static int etCustomerName=0x7f090119;

    public static int etDaysOfWeek=0x7f09011a;

    public static int etDiscount=0x7f09011b;

    public static int etDiscountValue=0x7f09011c;

    public static int etDisplayTag=0x7f09011d;

    public static int etEmail=0x7f09011e;

    public static int etGetQty=0x7f09011f;

    public static int etGroupName=0x7f090120;

    public static int etItemName=0x7f090121;

    public static int etItemPrice=0x7f090122;

    public static int etItemSearch=0x7f090123;

    public static int etMaxSelect=0x7f090124;

    public static int etMinCartAmount=0x7f090125;

    public static int etMinSelect=0x7f090126;

    public static int etName=0x7f090127;

    public static int etOfferName=0x7f090128;

    public static int etOptionName=0x7f090129;

    public static int etPassword=0x7f09012a;

    public static int etPoweredBy=0x7f09012b;

    public static int etPrice=0x7f09012c;

    public static int etPriceOverride=0x7f09012d;

    public static int etPriority=0x7f09012e;

    public static int etQty=0x7f09012f;

    public static int etRestaurantName=0x7f090130;

    public static int etSgstPercentage=0x7f090131;

    public static int etSortOrder=0x7f090132;

    public static int etStock=0x7f090133;

    public static int etSupportEmail=0x7f090134;

    public static int etSupportPhone=0x7f090135;

    public static int etTableCode=0x7f090136;

    public static int etTableName=0x7f090137;

    public static int etTargetIds=0x7f090138;

    public static int etTaxLabel=0x7f090139;

    public static int etTaxPercentage=0x7f09013a;

    public static int etTemplateKey=0x7f09013b;

    public static int etThreshold=0x7f09013c;

    public static int etTimeEnd=0x7f09013d;

    public static int etTimeStart=0x7f09013e;

    public static int etUnit=0x7f09013f;

    public static int fabAdd=0x7f090143;

    public static int fabAddOffer=0x7f090144;

    public static int fabPrint=0x7f090145;

    public static int financeGrid=0x7f09014b;

    public static int headerAmount=0x7f090160;

    public static int headerLayout=0x7f090161;

    public static int headerQty=0x7f090162;

    public static int headerRate=0x7f090163;

    public static int inventoryFragment=0x7f090176;

    public static int itemsContainer=0x7f09017c;

    public static int itemsScrollView=0x7f09017d;

    public static int ivAddonsIcon=0x7f09017e;

    public static int ivCategoryIcon=0x7f09017f;

    public static int ivDelete=0x7f090180;

    public static int ivEdit=0x7f090181;

    public static int ivInventoryIcon=0x7f090182;

    public static int ivItem=0x7f090183;

    public static int ivItemImage=0x7f090184;

    public static int ivLogo=0x7f090185;

    public static int ivLogoPreview=0x7f090186;

    public static int ivMenuIcon=0x7f090187;

    public static int ivOffersIcon=0x7f090188;

    public static int ivPaymentIcon=0x7f090189;

    public static int ivPrinterSettingsIcon=0x7f09018a;

    public static int ivRecordsIcon=0x7f09018b;

    public static int ivRestaurantSettingsIcon=0x7f09018c;

    public static int ivTableIcon=0x7f09018d;

    public static int ivTaxIcon=0x7f09018e;

    public static int ivWatermark=0x7f09018f;

    public static int kitchenFragment=0x7f090192;

    public static int kotBottomDivider=0x7f090193;

    public static int kotContainer=0x7f090194;

    public static int kotItemsContainer=0x7f090195;

    public static int layoutBogoConfig=0x7f090198;

    public static int layoutBreakdown=0x7f090199;

    public static int layoutComboConfig=0x7f09019a;

    public static int layoutCouponCode=0x7f09019b;

    public static int layoutDiscountConfig=0x7f09019c;

    public static int layoutSingleTax=0x7f09019d;

    public static int layoutSplitTax=0x7f09019e;

    public static int layoutStats=0x7f09019f;

    public static int layoutTargetIds=0x7f0901a0;

    public static int listContainer=0x7f0901a7;

    public static int loading=0x7f0901aa;

    public static int loginFragment=0x7f0901ac;

    public static int manualBillFragment=0x7f0901af;

    public static int marketingGrid=0x7f0901b0;

    public static int menuFragment=0x7f0901ca;

    public static int nav_graph=0x7f0901ee;

    public static int nav_host_fragment=0x7f0901ef;

    public static int offersFragment=0x7f090204;

    public static int operationalGrid=0x7f090215;

    public static int paymentsFragment=0x7f090222;

    public static int printerSettingsFragment=0x7f09022a;

    public static int profileFragment=0x7f09022b;

    public static int rb58mm=0x7f090230;

    public static int rb80mm=0x7f090231;

    public static int rbBillBT=0x7f090232;

    public static int rbBillUSB=0x7f090233;

    public static int rbExclusive=0x7f090234;

    public static int rbInclusive=0x7f090235;

    public static int rbKitchenBT=0x7f090236;

    public static int rbKitchenUSB=0x7f090237;

    public static int rbServiceBT=0x7f090238;

    public static int rbServiceUSB=0x7f090239;

    public static int rbSingleTax=0x7f09023a;

    public static int rbSplitTax=0x7f09023b;

    public static int recordsFragment=0x7f09023c;

    public static int recyclerView=0x7f09023e;

    public static int restaurantSettingsFragment=0x7f090240;

    public static int rgBillType=0x7f090242;

    public static int rgKitchenType=0x7f090243;

    public static int rgPaperSize=0x7f090244;

    public static int rgServiceType=0x7f090245;

    public static int rgTaxMode=0x7f090246;

    public static int rgTaxType=0x7f090247;

    public static int rowAdjustment=0x7f09024d;

    public static int rowCgst=0x7f09024e;

    public static int rowSgst=0x7f09024f;

    public static int rowTax=0x7f090250;

    public static int rvCategories=0x7f090253;

    public static int rvMenuItems=0x7f090254;

    public static int rvOffers=0x7f090255;

    public static int rvOrders=0x7f090256;

    public static int rvPayments=0x7f090257;

    public static int rvRecords=0x7f090258;

    public static int rvTables=0x7f090259;

    public static int skeleton=0x7f090278;

    public static int skeletonHeader=0x7f090279;

    public static int skeletonOverview=0x7f09027a;

    public static int spDiscountType=0x7f090285;

    public static int spGroup=0x7f090286;

    public static int spItem=0x7f090287;

    public static int spItemCategory=0x7f090288;

    public static int spMenuItem=0x7f090289;

    public static int spOfferType=0x7f09028a;

    public static int spRawMaterial=0x7f09028b;

    public static int spSelectionType=0x7f09028c;

    public static int spTargetScope=0x7f09028d;

    public static int statsGrid=0x7f0902a1;

    public static int statusBadgeRow=0x7f0902a2;

    public static int statusLayout=0x7f0902a3;

    public static int switchTaxEnabled=0x7f0902a9;

    public static int tabLayout=0x7f0902aa;

    public static int tableFragment=0x7f0902ac;

    public static int taxSettingsFragment=0x7f0902ba;

    public static int toolbar=0x7f0902d0;

    public static int tvAdjustmentLabel=0x7f0902dc;

    public static int tvAmount=0x7f0902dd;

    public static int tvBannerText=0x7f0902de;

    public static int tvBillAddress=0x7f0902df;

    public static int tvBillAdjustment=0x7f0902e0;

    public static int tvBillCgst=0x7f0902e1;

    public static int tvBillDateTime=0x7f0902e2;

    public static int tvBillDiscount=0x7f0902e3;

    public static int tvBillFooter=0x7f0902e4;

    public static int tvBillGrandTotal=0x7f0902e5;

    public static int tvBillInstructions=0x7f0902e6;

    public static int tvBillNumber=0x7f0902e7;

    public static int tvBillOrderType=0x7f0902e8;

    public static int tvBillPaymentMethod=0x7f0902e9;

    public static int tvBillSgst=0x7f0902ea;

    public static int tvBillStatus=0x7f0902eb;

    public static int tvBillSubtotal=0x7f0902ec;

    public static int tvBillTax=0x7f0902ed;

    public static int tvCategory=0x7f0902ee;

    public static int tvCategoryCount=0x7f0902ef;

    public static int tvCgst=0x7f0902f0;

    public static int tvCgstLabel=0x7f0902f1;

    public static int tvCgstPercentageLabel=0x7f0902f2;

    public static int tvCode=0x7f0902f3;

    public static int tvConfigTitle=0x7f0902f4;

    public static int tvDailyTotal=0x7f0902f5;

    public static int tvDescription=0x7f0902f6;

    public static int tvDiscount=0x7f0902f7;

    public static int tvEmpty=0x7f0902f8;

    public static int tvFinanceTitle=0x7f0902f9;

    public static int tvFormattedDate=0x7f0902fa;

    public static int tvFullOrderNo=0x7f0902fb;

    public static int tvGroupId=0x7f0902fc;

    public static int tvGroupInfo=0x7f0902fd;

    public static int tvGroupName=0x7f0902fe;

    public static int tvHeader=0x7f0902ff;

    public static int tvInstructions=0x7f090300;

    public static int tvInvoiceType=0x7f090301;

    public static int tvItemExtras=0x7f090302;

    public static int tvItemInfo=0x7f090303;

    public static int tvItemName=0x7f090304;

    public static int tvItemPrice=0x7f090305;

    public static int tvItemQty=0x7f090306;

    public static int tvItemRate=0x7f090307;

    public static int tvItems=0x7f090308;

    public static int tvKitchenAddress=0x7f090309;

    public static int tvKitchenStatus=0x7f09030a;

    public static int tvKotDateTime=0x7f09030b;

    public static int tvKotHeader=0x7f09030c;

    public static int tvKotInstructions=0x7f09030d;

    public static int tvKotItemExtras=0x7f09030e;

    public static int tvKotItemName=0x7f09030f;

    public static int tvKotItemQty=0x7f090310;

    public static int tvKotOrderNo=0x7f090311;

    public static int tvKotRestaurantName=0x7f090312;

    public static int tvKotStatus=0x7f090313;

    public static int tvKotTableNo=0x7f090314;

    public static int tvLastPoll=0x7f090315;

    public static int tvLastReconnect=0x7f090316;

    public static int tvLowStockAlert=0x7f090317;

    public static int tvManagedBy=0x7f090318;

    public static int tvManualBillTitle=0x7f090319;

    public static int tvMappingId=0x7f09031a;

    public static int tvMarketingTitle=0x7f09031b;

    public static int tvMaterialInfo=0x7f09031c;

    public static int tvMaterialName=0x7f09031d;

    public static int tvMenuCount=0x7f09031e;

    public static int tvMenuItemName=0x7f09031f;

    public static int tvName=0x7f090320;

    public static int tvOfferName=0x7f090321;

    public static int tvOfferType=0x7f090322;

    public static int tvOperationalTitle=0x7f090323;

    public static int tvOptionName=0x7f090324;

    public static int tvOrder=0x7f090325;

    public static int tvOrderInfo=0x7f090326;

    public static int tvOrderNumber=0x7f090327;

    public static int tvOrderTypeHeader=0x7f090328;

    public static int tvOverviewTitle=0x7f090329;

    public static int tvPaymentMethod=0x7f09032a;

    public static int tvPaymentStatus=0x7f09032b;

    public static int tvPendingOrdersCount=0x7f09032c;

    public static int tvPoweredBy=0x7f09032d;

    public static int tvPrice=0x7f09032e;

    public static int tvPriority=0x7f09032f;

    public static int tvRestaurantAddress=0x7f090330;

    public static int tvRestaurantEmail=0x7f090331;

    public static int tvRestaurantName=0x7f090332;

    public static int tvRestaurantPhone=0x7f090333;

    public static int tvSelectedCategory=0x7f090334;

    public static int tvSelectionInfo=0x7f090335;

    public static int tvServiceAddress=0x7f090336;

    public static int tvServiceStatus=0x7f090337;

    public static int tvSgst=0x7f090338;

    public static int tvSgstLabel=0x7f090339;

    public static int tvSgstPercentageLabel=0x7f09033a;

    public static int tvStatsTitle=0x7f09033b;

    public static int tvStatus=0x7f09033c;

    public static int tvStockInfo=0x7f09033d;

    public static int tvSubtotal=0x7f09033e;

    public static int tvTableCount=0x7f09033f;

    public static int tvTableName=0x7f090340;

    public static int tvTableNumber=0x7f090341;

    public static int tvTax=0x7f090342;

    public static int tvTaxEnabledLabel=0x7f090343;

    public static int tvTaxLabel=0x7f090344;

    public static int tvTaxLabelTitle=0x7f090345;

    public static int tvTaxModeTitle=0x7f090346;

    public static int tvTaxPercentageLabel=0x7f090347;

    public static int tvTaxTypeTitle=0x7f090348;

    public static int tvThresholdInfo=0x7f090349;

    public static int tvTimestamp=0x7f09034a;

    public static int tvTitle=0x7f09034b;

    public static int tvTitleSub=0x7f09034c;

    public static int tvTokenBillNo=0x7f09034d;

    public static int tvTotalOrders=0x7f09034e;

    public static int tvTotalPreview=0x7f09034f;

    public static int tvTotalRevenue=0x7f090350;

    public static int tvTotalSales=0x7f090351;

    public static int tvUserName=0x7f090352;

    public static int tvUserRole=0x7f090353;

    public static int viewPager=0x7f09035b;

    public static int viewStatusDot=0x7f09035c;

    private id() {}
  }

  public static final class integer {
    public static int grid_span_count=0x7f0a000a;

    public static int table_grid_span=0x7f0a0047;

    private integer() {}
  }

  public static final class layout {
    public static int activity_main=0x7f0c001c;

    public static int activity_splash=0x7f0c001d;

    public static int dialog_edit_addon_group=0x7f0c0030;

    public static int dialog_edit_addon_mapping=0x7f0c0031;

    public static int dialog_edit_addon_option=0x7f0c0032;

    public static int dialog_edit_category=0x7f0c0033;

    public static int dialog_edit_menu_item=0x7f0c0034;

    public static int dialog_edit_offer=0x7f0c0035;

    public static int dialog_edit_raw_material=0x7f0c0036;

    public static int dialog_edit_recipe=0x7f0c0037;

    public static int dialog_edit_table=0x7f0c0038;

    public static int fragment_addon_list=0x7f0c0039;

    public static int fragment_addons=0x7f0c003a;

    public static int fragment_admin=0x7f0c003b;

    public static int fragment_bill_preview=0x7f0c003c;

    public static int fragment_categories=0x7f0c003d;

    public static int fragment_inventory=0x7f0c003e;

    public static int fragment_inventory_list=0x7f0c003f;

    public static int fragment_kitchen=0x7f0c0040;

    public static int fragment_login=0x7f0c0041;

    public static int fragment_manual_bill=0x7f0c0042;

    public static int fragment_menu=0x7f0c0043;

    public static int fragment_offers=0x7f0c0044;

    public static int fragment_payments=0x7f0c0045;

    public static int fragment_printer_settings=0x7f0c0046;

    public static int fragment_profile=0x7f0c0047;

    public static int fragment_records=0x7f0c0048;

    public static int fragment_restaurant_settings=0x7f0c0049;

    public static int fragment_tables=0x7f0c004a;

    public static int fragment_tax_settings=0x7f0c004b;

    public static int item_addon_group=0x7f0c004e;

    public static int item_addon_mapping=0x7f0c004f;

    public static int item_addon_option=0x7f0c0050;

    public static int item_bill_line=0x7f0c0051;

    public static int item_category_admin=0x7f0c0052;

    public static int item_kot_line=0x7f0c0053;

    public static int item_menu_admin=0x7f0c0054;

    public static int item_offer=0x7f0c0055;

    public static int item_order=0x7f0c0056;

    public static int item_payment=0x7f0c0057;

    public static int item_raw_material=0x7f0c0058;

    public static int item_recipe_mapping=0x7f0c0059;

    public static int item_record=0x7f0c005a;

    public static int item_table_admin=0x7f0c005b;

    public static int layout_bill_receipt=0x7f0c005c;

    public static int layout_kot_receipt=0x7f0c005d;

    public static int layout_skeleton_dashboard=0x7f0c005e;

    public static int layout_skeleton_list=0x7f0c005f;

    private layout() {}
  }

  public static final class menu {
    public static int menu_bill_preview=0x7f0e0000;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher=0x7f0f0000;

    public static int ic_launcher_round=0x7f0f0001;

    private mipmap() {}
  }

  public static final class navigation {
    public static int nav_graph=0x7f100000;

    private navigation() {}
  }

  public static final class raw {
    public static int new_order=0x7f120000;

    private raw() {}
  }

  public static final class string {
    public static int active=0x7f13001b;

    public static int active_tables_label=0x7f13001c;

    public static int addons_label=0x7f13001d;

    public static int addons_management=0x7f13001e;

    public static int address_label=0x7f13001f;

    public static int adjustment_label=0x7f130020;

    public static int admin_dashboard=0x7f130021;

    public static int allow_background_printing=0x7f130022;

    public static int amount_header=0x7f130023;

    public static int amount_label=0x7f130024;

    public static int app_name=0x7f130026;

    public static int background_optimization_desc=0x7f130028;

    public static int background_optimization_label=0x7f130029;

    public static int bill_footer_label=0x7f13002a;

    public static int bill_no=0x7f13002b;

    public static int bill_no_prefix=0x7f13002c;

    public static int bill_preview=0x7f13002d;

    public static int bill_printer_label=0x7f13002e;

    public static int bitmap_print_failed_fallback=0x7f13002f;

    public static int bluetooth_permission_required=0x7f130030;

    public static int business_records=0x7f130037;

    public static int business_records_label=0x7f130038;

    public static int cancel=0x7f130040;

    public static int categories_label=0x7f130041;

    public static int category_label=0x7f130042;

    public static int category_management=0x7f130043;

    public static int cgst_percentage_label=0x7f130044;

    public static int change_printer=0x7f130045;

    public static int clear_all=0x7f130049;

    public static int code_label=0x7f13004b;

    public static int config_address=0x7f13004c;

    public static int config_bill_footer=0x7f13004d;

    public static int config_powered_by=0x7f13004e;

    public static int config_restaurant_name=0x7f13004f;

    public static int config_support_email=0x7f130050;

    public static int config_support_phone=0x7f130051;

    public static int confirm=0x7f130052;

    public static int connecting_to_printer=0x7f130053;

    public static int current_stock_hint=0x7f130055;

    public static int date_prefix=0x7f130056;

    public static int date_time=0x7f130057;

    public static int delete=0x7f130058;

    public static int dine_in=0x7f13005a;

    public static int discount=0x7f13005b;

    public static int discount_label=0x7f13005c;

    public static int display_order_label=0x7f13005d;

    public static int edit=0x7f13005e;

    public static int email_hint=0x7f13005f;

    public static int enable_service_printer=0x7f130060;

    public static int error=0x7f130061;

    public static int error_enter_tables=0x7f130063;

    public static int error_same_table=0x7f130065;

    public static int error_selecting_device=0x7f130066;

    public static int error_table_not_found=0x7f130067;

    public static int error_tax_label_empty=0x7f130068;

    public static int error_tax_percentage_invalid=0x7f130069;

    public static int export_csv=0x7f13006a;

    public static int export_failed=0x7f13006b;

    public static int fields_cannot_be_empty=0x7f130072;

    public static int finance_reports=0x7f130073;

    public static int from_table=0x7f130074;

    public static int grand_total=0x7f130075;

    public static int grand_total_label=0x7f130076;

    public static int group_id_label=0x7f130077;

    public static int in_stock=0x7f13007a;

    public static int inactive=0x7f13007b;

    public static int instructions_label=0x7f13007c;

    public static int instructions_prefix=0x7f13007d;

    public static int inventory_management=0x7f13007e;

    public static int item_extra_prefix=0x7f13007f;

    public static int item_header=0x7f130080;

    public static int item_id_label=0x7f130081;

    public static int item_image_label=0x7f130082;

    public static int item_name_hint=0x7f130083;

    public static int kitchen_dashboard=0x7f130085;

    public static int kitchen_printer_label=0x7f130086;

    public static int kitchen_status_label=0x7f130087;

    public static int kot_instructions_format=0x7f130088;

    public static int kot_table_format=0x7f130089;

    public static int last_background_poll_label=0x7f13008a;

    public static int last_reconnect_result=0x7f13008b;

    public static int loading=0x7f13008c;

    public static int login_button=0x7f13008d;

    public static int login_failed=0x7f13008e;

    public static int login_subtitle=0x7f13008f;

    public static int login_title=0x7f130090;

    public static int logo_preview=0x7f130091;

    public static int logout=0x7f130092;

    public static int low_threshold_format=0x7f130093;

    public static int low_threshold_hint=0x7f130094;

    public static int managed_by_provider=0x7f1300a5;

    public static int mapping_id_label=0x7f1300a6;

    public static int marketing_promotion=0x7f1300a7;

    public static int material_name_hint=0x7f1300b4;

    public static int menu_items_label=0x7f1300bf;

    public static int menu_label=0x7f1300c0;

    public static int menu_management=0x7f1300c1;

    public static int merge_tables_prompt=0x7f1300c2;

    public static int method_label=0x7f1300c3;

    public static int name_cannot_be_empty=0x7f130102;

    public static int new_order_label=0x7f130105;

    public static int no_categories_found=0x7f130106;

    public static int no_device_selected=0x7f130107;

    public static int no_open_orders=0x7f130108;

    public static int no_paired_printers=0x7f130109;

    public static int no_records_found=0x7f13010a;

    public static int no_records_to_clear=0x7f13010b;

    public static int no_records_to_export=0x7f13010c;

    public static int no_usb_devices_found=0x7f13010d;

    public static int offer_applied_label=0x7f13010e;

    public static int offers_management=0x7f13010f;

    public static int offers_management_label=0x7f130110;

    public static int operational_control=0x7f130111;

    public static int order_no_prefix=0x7f130112;

    public static int order_number_label=0x7f130113;

    public static int order_table_format=0x7f130114;

    public static int order_type=0x7f130115;

    public static int out_of_stock=0x7f130116;

    public static int overview=0x7f130117;

    public static int paper_size_58mm=0x7f130118;

    public static int paper_size_80mm=0x7f130119;

    public static int paper_size_label=0x7f13011a;

    public static int password_hint=0x7f13011b;

    public static int payment_confirmation=0x7f130121;

    public static int payment_confirmation_label=0x7f130122;

    public static int payment_method=0x7f130123;

    public static int pending_orders_label=0x7f130124;

    public static int playing_alert_sound=0x7f130125;

    public static int please_fill_all_fields=0x7f130126;

    public static int please_turn_on_bluetooth=0x7f130127;

    public static int powered_by_label=0x7f130128;

    public static int powered_by_prefix=0x7f130129;

    public static int powered_by_trustfirst=0x7f13012a;

    public static int price_amount_format=0x7f13012b;

    public static int price_format=0x7f13012c;

    public static int price_hint=0x7f13012d;

    public static int print_bill=0x7f13012e;

    public static int print_failed=0x7f13012f;

    public static int print_success=0x7f130130;

    public static int printed_by_prefix=0x7f130131;

    public static int printed_on_prefix=0x7f130132;

    public static int printer_configuration=0x7f130133;

    public static int printer_connected=0x7f130134;

    public static int printer_disconnected=0x7f130135;

    public static int printer_not_configured=0x7f130136;

    public static int printer_reconnect_desc=0x7f130137;

    public static int printer_settings=0x7f130138;

    public static int printer_settings_desc=0x7f130139;

    public static int printer_settings_label=0x7f13013a;

    public static int printer_type_label=0x7f13013b;

    public static int printing_bill=0x7f13013c;

    public static int profile_stats=0x7f13013d;

    public static int qty_header=0x7f13013e;

    public static int qty_per_unit_hint=0x7f13013f;

    public static int rate_header=0x7f130140;

    public static int raw_materials=0x7f130141;

    public static int recipe_mapping=0x7f130142;

    public static int reconnect_printer=0x7f130143;

    public static int reconnecting=0x7f130144;

    public static int records_total=0x7f130145;

    public static int restaurant_identity=0x7f130146;

    public static int restaurant_name_label=0x7f130147;

    public static int restaurant_settings=0x7f130148;

    public static int restaurant_settings_desc=0x7f130149;

    public static int restaurant_settings_label=0x7f13014a;

    public static int role_label=0x7f13014b;

    public static int running_order_label=0x7f13014c;

    public static int save=0x7f13014d;

    public static int save_settings=0x7f13014e;

    public static int saved_printer_label=0x7f13014f;

    public static int select_destination_table=0x7f130154;

    public static int select_device_label=0x7f130155;

    public static int select_image=0x7f130156;

    public static int select_printer=0x7f130157;

    public static int service_printer_desc=0x7f130158;

    public static int service_printer_label=0x7f130159;

    public static int settings_saved=0x7f13015a;

    public static int sgst_percentage_label=0x7f13015b;

    public static int signing_in=0x7f13015e;

    public static int staff_profile=0x7f13015f;

    public static int status_label=0x7f130161;

    public static int status_label_with_value=0x7f130162;

    public static int status_pending=0x7f130163;

    public static int status_preparing=0x7f130164;

    public static int status_ready=0x7f130165;

    public static int status_served=0x7f130166;

    public static int stock_format=0x7f130167;

    public static int sub_total_label=0x7f130168;

    public static int subtotal=0x7f130169;

    public static int summary_discount=0x7f13016a;

    public static int summary_orders=0x7f13016b;

    public static int summary_payment=0x7f13016c;

    public static int summary_tax=0x7f13016d;

    public static int support_email_label=0x7f13016e;

    public static int support_phone_label=0x7f13016f;

    public static int table_label=0x7f130170;

    public static int table_management=0x7f130171;

    public static int table_no_label=0x7f130172;

    public static int table_no_prefix=0x7f130173;

    public static int table_order_info_format=0x7f130174;

    public static int tables_label=0x7f130175;

    public static int tax=0x7f130176;

    public static int tax_enabled_label=0x7f130177;

    public static int tax_invoice=0x7f130178;

    public static int tax_label_title=0x7f130179;

    public static int tax_mode_exclusive=0x7f13017a;

    public static int tax_mode_inclusive=0x7f13017b;

    public static int tax_mode_label=0x7f13017c;

    public static int tax_percentage_label=0x7f13017d;

    public static int tax_settings=0x7f13017e;

    public static int tax_settings_desc=0x7f13017f;

    public static int tax_settings_label=0x7f130180;

    public static int tax_type_label=0x7f130181;

    public static int tax_type_single=0x7f130182;

    public static int tax_type_split=0x7f130183;

    public static int test_print_label=0x7f130184;

    public static int test_service_slip_label=0x7f130185;

    public static int thank_you=0x7f130186;

    public static int token_no_prefix=0x7f130187;

    public static int total_orders=0x7f130188;

    public static int total_sales=0x7f130189;

    public static int total_sales_label=0x7f13018a;

    public static int transfer=0x7f13018b;

    public static int transfer_success=0x7f13018c;

    public static int transfer_table=0x7f13018d;

    public static int unit_hint=0x7f13018e;

    public static int user_id_label=0x7f13018f;

    public static int user_profile=0x7f130190;

    public static int uses_format=0x7f130191;

    private string() {}
  }

  public static final class style {
    public static int ShapeAppearance_ZalveLor_Circle=0x7f14015c;

    public static int ShapeAppearance_ZalveLor_Medium=0x7f14015d;

    public static int Theme_ZalveLor=0x7f14022a;

    public static int Theme_ZalveLor_Splash=0x7f14022b;

    public static int Widget_ZalveLor_Button=0x7f14033a;

    public static int Widget_ZalveLor_Card=0x7f14033b;

    private style() {}
  }

  public static final class xml {
    public static int file_paths=0x7f160000;

    private xml() {}
  }
}
