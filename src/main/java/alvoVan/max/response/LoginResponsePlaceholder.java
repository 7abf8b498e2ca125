package alvoVan.max.response;

/**
 * 占位类
 */
class LoginResponsePlaceholder {

}
