package com.app.scancode;

public final class R {

    public static final class color {
        public static int black = 2131034145;
        public static int checkbox_checked = 2131034160;
        public static int checkbox_color = 2131034161;
        public static int checkbox_unchecked = 2131034162;
        public static int purple_200 = 2131034207;
        public static int purple_500 = 2131034208;
        public static int purple_700 = 2131034209;
        public static int teal_200 = 2131034222;
        public static int teal_700 = 2131034223;
        public static int white = 2131034228;

        private color() {
        }
    }

    public static final class drawable {
        public static int button_border_black = 2131165274;
        public static int button_decrease_bg = 2131165275;
        public static int button_increase_bg = 2131165276;
        public static int despensa = 2131165296;
        public static int escanear = 2131165297;
        public static int ic_launcher_background = 2131165306;
        public static int ic_launcher_foreground = 2131165307;
        public static int icon = 2131165308;
        public static int icon2 = 2131165309;
        public static int inventario = 2131165310;
        public static int inventario1 = 2131165311;
        public static int inventario2 = 2131165312;
        public static int list2 = 2131165313;
        public static int lista = 2131165314;
        public static int lista1 = 2131165315;
        public static int lista2 = 2131165316;
        public static int masa = 2131165317;
        public static int portada = 2131165330;
        public static int portada2 = 2131165331;
        public static int principal = 2131165332;
        public static int round_blue_button = 2131165333;

        private drawable() {
        }
    }

    public static final class id {
        public static int add_button = 2131230780;
        public static int add_manually_button = 2131230781;
        public static int add_to_shopping_button = 2131230782;
        public static int add_to_shopping_list_button = 2131230783;
        public static int barcode_edit_text = 2131230792;
        public static int barcode_text_view = 2131230793;
        public static int budget_edit_text = 2131230802;
        public static int budget_text = 2131230803;
        public static int check_box = 2131230810;
        public static int checkbox = 2131230811;
        public static int click_time = 2131230814;
        public static int cover_image = 2131230822;
        public static int decrease_button = 2131230827;
        public static int delete_button = 2131230829;
        public static int edit_text_name = 2131230833;
        public static int edit_text_quantity = 2131230834;
        public static int image_view = 2131230855;
        public static int increase_button = 2131230856;
        public static int inventory_button = 2131230859;
        public static int inventory_image = 2131230860;
        public static int inventory_recycler_view = 2131230861;
        public static int nameTextView = 2131230876;
        public static int name_edit_text = 2131230877;
        public static int name_text_view = 2131230878;
        public static int premium_button = 2131230889;
        public static int price_edit_text = 2131230890;
        public static int product_name_text_view = 2131230891;
        public static int quantity_edit_text = 2131230894;
        public static int quantity_text_view = 2131230895;
        public static int remaining_budget_text_view = 2131230897;
        public static int result_text = 2131230899;
        public static int result_text_view = 2131230900;
        public static int scan_button = 2131230904;
        public static int shopping_list_button = 2131230920;
        public static int shopping_list_recycler_view = 2131230921;
        public static int shopping_list_text = 2131230922;
        public static int text_view_barcode = 2131230956;
        public static int text_view_name = 2131230957;
        public static int text_view_quantity = 2131230958;
        public static int vaciar_lista_button = 2131230969;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_add_product = 2131427356;
        public static int activity_inventory = 2131427357;
        public static int activity_main = 2131427358;
        public static int activity_shopping_list = 2131427359;
        public static int dialog_add_product = 2131427364;
        public static int inventory_item = 2131427365;
        public static int shopping_list_item = 2131427384;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_round = 2131492865;

        private mipmap() {
        }
    }

    public static final class string {
        public static int A = 2131623936;
        public static int Inventario1 = 2131623937;
        public static int a = 2131623938;
        public static int a_adir_manualmente = 2131623939;
        public static int add = 2131623967;
        public static int add_product = 2131623968;
        public static int agregar_a_la_lista = 2131623969;
        public static int agregar_a_la_lista_de_la_compras = 2131623971;
        public static int agregar_manualmente_producto = 2131623972;
        public static int anadir = 2131623973;
        public static int anadir_manualmente = 2131623974;
        public static int app_name = 2131623976;
        public static int barcode = 2131623978;
        public static int barcode_autofill_hints = 2131623979;
        public static int barcode_label = 2131623980;
        public static int cancelar = 2131623988;
        public static int cantidad = 2131623989;
        public static int complete_campos = 2131624011;
        public static int complete_todos_los_campos = 2131624012;
        public static int default_web_client_id = 2131624016;
        public static int description = 2131624018;
        public static int desea_agregar_manualmente_producto_con_codigo = 2131624019;
        public static int eliminar = 2131624022;
        public static int enter_budget = 2131624023;
        public static int enter_your_budget = 2131624024;
        public static int escanear = 2131624025;
        public static int gcm_defaultSenderId = 2131624030;
        public static int google_api_key = 2131624031;
        public static int google_app_id = 2131624032;
        public static int google_crash_reporting_api_key = 2131624033;
        public static int google_storage_bucket = 2131624034;
        public static int imagen_de_la_despensa = 2131624035;
        public static int ingrese_el_nombre_y_la_cantidad_del_producto = 2131624038;
        public static int inventario = 2131624039;
        public static int lista_de_compras = 2131624049;
        public static int lista_de_la_compra = 2131624050;
        public static int name = 2131624051;
        public static int name_label = 2131624052;
        public static int no = 2131624057;
        public static int nombre_del_producto = 2131624058;
        public static int price = 2131624072;
        public static int product_name = 2131624073;
        public static int product_quantity = 2131624074;
        public static int producto_agregado_al_inventario = 2131624075;
        public static int producto_agregado_inventario = 2131624076;
        public static int producto_agregar_a_la_lista_de_la_compra = 2131624077;
        public static int producto_anadido_manualmente = 2131624078;
        public static int producto_no_encontrado = 2131624079;
        public static int producto_ya_en_lista = 2131624080;
        public static int project_id = 2131624081;
        public static int quantity = 2131624082;
        public static int quantity_label = 2131624083;
        public static int remaining_budget_0_00 = 2131624086;
        public static int shopping_list = 2131624096;
        public static int si = 2131624097;
        public static int vaciar_lista = 2131624101;
        public static int versi_n_premium = 2131624102;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131689477;
        public static int RedButtonStyle = 2131689647;
        public static int Theme_Scancode = 2131689749;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131820544;
        public static int data_extraction_rules = 2131820545;

        private xml() {
        }
    }

    private R() {
    }
}
