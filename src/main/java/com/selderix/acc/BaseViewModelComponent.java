package com.selderix.acc;

/**
 * Base of the component that provides the ViewModels
 */

public abstract class BaseViewModelComponent implements c7.c_2, f7.c_2.c_3, h7.a_2 {


}
